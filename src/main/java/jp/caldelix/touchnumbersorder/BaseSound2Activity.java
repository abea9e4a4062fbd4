/*
 * Sets idBgm to bgm2 after the base onCreate, so BaseActivity's onResume loops that track on every
 * subclass screen.
 */
package jp.caldelix.touchnumbersorder;

import android.os.Bundle;

/**
 * BGM2が再生されるようにするだけの共通アクティビティ
 */
public class BaseSound2Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idBgm = R.raw.bgm2;
    }
}
