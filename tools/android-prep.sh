#!/bin/bash
# Run by Maven (exec-maven-plugin, phase initialize), after maven-dependency-plugin copied the
# AARs to target/aar/main (compile+runtime) and target/aar/all (+ test).
#  1. unpacks each AAR; its classes.jar and libs/*.jar go to target/classes (main) or
#     target/test-classes (test only), which are on Kotlin's, javac's and Surefire's class paths;
#  2. compiles the app's and every AAR's resources with aapt into one resource APK (linked against
#     Debian's framework-res.apk, API 29), and writes R.java for the app package and for each
#     library package whose R class the libraries' classes use (--extra-packages). Library
#     resources that need a newer framework are patched in their unpacked copy only;
#  3. writes com/android/tools/test_config.properties so Robolectric finds that APK.
set -euo pipefail
PKG="$1"                 # the app's package (R class, resource table)
B="${2:-$(pwd)}"         # project base directory
T="${3:-$B/target}"      # build directory
for tool in aapt unzip jar; do
  command -v $tool >/dev/null || { echo "$tool missing: see the README" >&2; exit 1; }
done
FW=/usr/share/android-framework-res/framework-res.apk
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$T/tmp"   # java.io.tmpdir of the tests (see surefire argLine)
X="$T/aar-x"
STAMP="$T/aar-x.stamp"
# skip when nothing changed since the last run
if [ -f "$STAMP" ] && [ -z "$(find "$T/aar" "$B/src/main/res" "$B/src/main/AndroidManifest.xml" "$0" -newer "$STAMP" -print -quit)" ] \
   && [ -f "$T/classes/.aar-unpacked" ] && [ -f "$T/test-classes/com/android/tools/test_config.properties" ]; then
  exit 0
fi
rm -rf "$X" "$T/generated-sources/aapt"
mkdir -p "$X" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt" "$T/assets"

unpack() { # aar destination
  local aar="$1" dest="$2" d
  d="$X/$(basename "$aar" .aar)"
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  if [ -d "$d/res" ]; then
    # aapt (v1) does not know the <id name=".."/> shorthand of aapt2
    grep -rl '<id name=' "$d/res" | xargs -r sed -i 's#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g' || true
    # API 29 framework: no resources of API 30 and later, no android:lStar
    find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
    grep -rl 'android:lStar' "$d/res" | xargs -r sed -i '/<attr name="android:lStar"[ ]*\/>/d' || true
  fi
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$dest"
  for j in "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
  done
  return 0
}
for aar in "$T"/aar/all/*.aar; do
  if [ -f "$T/aar/main/$(basename "$aar")" ]; then unpack "$aar" "$T/classes"
  else unpack "$aar" "$T/test-classes"; fi
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"
touch "$T/classes/.aar-unpacked"

# resources: the app's first (it wins), then every AAR's
RES=(-S "$B/src/main/res")
for d in "$X"/*/; do
  [ -d "$d/res" ] && RES+=(-S "$d/res")
done
# R classes only for the packages whose R the libraries' classes use (androidx.core.R, ...)
EXTRA=$(for j in "$X"/*/classes.jar; do unzip -p "$j" | grep -aoE '[a-zA-Z0-9_/]+/R\$[a-z]+' || true; done \
  | sed 's#/R\$.*##' | sort -u | tr / . | grep -vxF -e android -e "$PKG" | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" -I "$FW" \
  -J "$T/generated-sources/aapt" --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_custom_package=$PKG
EOF
touch "$STAMP"
