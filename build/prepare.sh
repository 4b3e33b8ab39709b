#!/bin/bash
# Build step: puts the classes of the AARs on the class path (in target/classes) and
# runs Debian's aapt to make R.java and the resource package that Robolectric loads.
set -e
T="$1"; P="$(cd "$(dirname "$0")/.." && pwd)"
# A debuggable build ($2 = true) marks the application debuggable in the manifest that the host reads.
MANIFEST="$T/AndroidManifest.xml"; mkdir -p "$T"
if [ "$2" = true ]; then
  sed 's#<application#<application android:debuggable="true"#' "$P/src/main/AndroidManifest.xml" > "$MANIFEST"
else
  cp "$P/src/main/AndroidManifest.xml" "$MANIFEST"
fi
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aarjars"
for a in "$T"/aars/*.aar; do
  j="$T/aarjars/$(basename "$a" .aar).jar"
  [ -f "$j" ] && continue
  unzip -p "$a" classes.jar > "$j"
  (cd "$T/classes" && unzip -qo "$j")
done
# The AARs' own resources (such as the ids that androidx keys its view tags with) join the app's,
# with an R class for each AAR package. Debian's aapt reads <item type="id"> but not <id>, and its
# framework has no android:lStar, which androidx.core declares.
LIBS=(); PKGS=""
for a in "$T"/aars/*.aar; do
  d="$T/aarres/$(basename "$a" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && unzip -qo "$a" 'res/*' AndroidManifest.xml 2>/dev/null || true)
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
  fi
  [ -d "$d/res" ] && LIBS+=(-S "$d/res") && PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -S "$P/src/main/res" "${LIBS[@]}" \
  --extra-packages "${PKGS#:}" -A "$P/src/main/assets" -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_"
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$P/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.viaindice_photo
PROPS
