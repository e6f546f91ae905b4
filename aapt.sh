#!/usr/bin/env bash
# Unpacks the AARs that the build copied to TARGET/aars (classes.jar into TARGET/classes), makes R
# and the resource APK from src/main/res and the AARs' res/ (Debian's aapt), and writes the
# test_config.properties that points Robolectric at them. Run by the build: aapt.sh TARGET_DIR
set -euo pipefail
cd "$(dirname "$0")"
target=$1
root=$PWD
mkdir -p "$target/classes"
for file in "$target"/aars/*.aar; do
  aar=$target/aar/$(basename "$file" .aar)
  if [ ! -d "$aar" ] || [ "$file" -nt "$aar" ]; then
    rm -rf "$aar" && mkdir -p "$aar"
    (cd "$aar" && jar xf "$root/$file")
    mkdir "$aar/classes" && (cd "$aar/classes" && jar xf "$root/$aar/classes.jar" && rm -rf META-INF)
    cp -r "$aar/classes/." "$target/classes/"
  fi
done
res=(-S src/main/res)
packages=com.jallevio.login:com.jallevio.uikit:com.jallevio.message:com.android.hw.vmalldata:com.android.hw.address:huawei.widget.hwresources
for aar in "$target"/aar/*; do
  if [ -d "$aar/res" ] && [ -s "$aar/R.txt" ]; then
    res+=(-S "$aar/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  fi
done
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.dorbebex.global
PROPS
