#!/usr/bin/env bash
# ビルド用（pom.xml から呼ぶ）：AAR（appcompat-v7 とその依存、テスト用の androidx.test:monitor）の
# クラスをクラスパスへ展開し、Debian の aapt でアプリと各 AAR の R.java と、
# Robolectric が読む resources.ap_ を作る。引数はビルドディレクトリ（target）。
set -e
cd "$(dirname "$0")"
T=$1
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
S=
P=
for a in "$T"/aar/*.aar; do
	d=${a%.aar}
	rm -rf "$d"
	mkdir -p "$d"
	(cd "$d" && jar xf "$a")
	if [ -f "$d/classes.jar" ]; then (cd "$T/classes" && jar xf "$d/classes.jar"); fi
	if [ -d "$d/res" ]; then S="$S -S $d/res"; fi
	P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
for a in "$T"/test-aar/*.aar; do
	(cd "$T/test-classes" && jar xf "$a" classes.jar && jar xf classes.jar && rm classes.jar)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J "$T/generated-sources/r" --extra-packages "${P#:}" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=jp.caldelix.touchnumbersorder
END
