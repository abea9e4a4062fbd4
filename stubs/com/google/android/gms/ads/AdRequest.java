// スタンドイン：AdMob の広告リクエストの代わり（広告サービスは利用できないため）。
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

	public static class Builder {

		/**
		 * Ignores the extras bundle, which the real builder adds to the request.
		 */
		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
