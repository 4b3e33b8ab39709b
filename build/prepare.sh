#!/bin/bash
# Build step: puts the classes of the AARs on the class path (in target/classes) and
# runs Debian's aapt to make R.java and the resource package that Robolectric loads.
set -e
T="$1"; P="$(cd "$(dirname "$0")/.." && pwd)"
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aarjars"
for a in "$T"/aars/*.aar; do
  j="$T/aarjars/$(basename "$a" .aar).jar"
  [ -f "$j" ] && continue
  unzip -p "$a" classes.jar > "$j"
  (cd "$T/classes" && unzip -qo "$j")
done
aapt package -f -m --auto-add-overlay -M "$P/src/main/AndroidManifest.xml" -S "$P/src/main/res" \
  -A "$P/src/main/assets" -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_"
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_merged_assets=$P/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.viaindice_photo
PROPS
