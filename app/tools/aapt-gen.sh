#!/bin/bash
# Generates R.java for the app and for every AAR package (so library code that
# references its own R links), the binary resource apk for Robolectric, and
# com/android/tools/test_config.properties that tells Robolectric where they are.
set -euo pipefail
BASE=$1; TARGET=$2
AAR=$TARGET/aar/main
RDIR=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$BASE/src/main/AndroidManifest.xml
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

PINS=$TARGET/generated-res           # public.xml and pinned_ids.xml from pin-ids.py
args=(-S "$BASE/src/main/res" -S "$PINS")   # app res first: it overrides libraries
pkgs=()
for d in "$AAR"/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  # only packages that have resources get an R (R.txt non-empty)
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
done
libres=(); for ((i=5; i<${#args[@]}; i+=2)); do libres+=("${args[i]}"); done
rm -rf "$PINS"
python3 "$BASE/app/tools/pin-ids.py" "$BASE/src/main/java" "$PINS" "$BASE/src/main/res" "${libres[@]}"
while read -r p; do p=${p%%#*}; p=$(echo "$p" | xargs); [ -n "$p" ] && pkgs+=("$p"); done < "$BASE/app/r-packages.txt"
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf "$RDIR"; mkdir -p "$RDIR"
assets=(); if [ -d "$BASE/src/main/assets" ]; then assets=(-A "$BASE/src/main/assets"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" "${args[@]}" "${assets[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$RDIR" -F "$APK"
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$APK
android_merged_manifest=$MANIFEST
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
PROPS
echo "aapt: R for app + ${#pkgs[@]} library packages; apk $APK"
