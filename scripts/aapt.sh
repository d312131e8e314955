#!/usr/bin/env bash
# Runs in Maven's generate-sources phase. Maven puts no AAR on a class path, so this unpacks each
# AAR that target/aar holds: its classes.jar goes into target/classes (on the compile and test class
# paths), its res/ is compiled with aapt2. Then the app's and the libraries' resources are linked
# against the framework into target/resources.apk, which also gives R for the app package, for the
# scan library and camera packages (same ids) and for each library package. Last, Robolectric is
# told where the manifest, the resources and the assets are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP=com.cyvoria.camscanner.pdfscanner
rm -rf "$T/aar-x" "$T/res-flat" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/res-flat" "$T/generated-sources/r" "$T/classes" "$T/assets" \
  "$T/test-classes/com/android/tools"
packages="com.cyvoria.camscanner.scanlibrary:com.cyvoria.camscanner.magicfilter"
overlays=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$T/classes"; fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$T/res-flat/$name.zip"
    overlays+=(-R "$T/res-flat/$name.zip")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
aapt2 compile --dir src/main/res -o "$T/res-flat/app.zip"
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${overlays[@]}" -R "$T/res-flat/app.zip" -A "$T/assets" \
  --java "$T/generated-sources/r" --custom-package "$APP" --extra-packages "$packages" \
  -o "$T/resources.apk"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_merged_assets=$PWD/$T/assets
android_custom_package=$APP
PROPS
