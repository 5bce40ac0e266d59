#!/usr/bin/env bash
# Android build step, run by Maven in generate-sources: puts each AAR's classes on the class path
# (target/classes), links the app's and the AARs' resources with Debian's aapt into R classes and a
# resource package, and tells Robolectric where the manifest, resources and assets are.
set -euo pipefail
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
X=$T/aars-x
mkdir -p "$X" "$T/classes" "$T/generated-sources/aapt"
res=() pkgs=()
for aar in "$T"/aars/*.aar; do
  d=$X/$(basename "$aar" .aar)
  sum=$(cksum < "$aar")
  if [ "$(cat "$d/.done" 2>/dev/null)" != "$sum" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi
    done
    [ -d "$d/res" ] && python3 "$B/build/aar-res.py" "$d/res"
    echo "$sum" > "$d/.done"
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" de.tickeos.mobileshop.ticketmanager com.obrebex.stack_card_layout_manager | sort -u | paste -sd:)
assets=()
[ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
python3 "$B/build/merge-manifest.py" "$B/src/main/AndroidManifest.xml" "$T/AndroidManifest.xml" "$X"/*/AndroidManifest.xml
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$T/AndroidManifest.xml" \
  -S "$B/src/main/res" "${res[@]}" "${assets[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/aapt" --extra-packages "$extra" -F "$T/resources.ap_"
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$T/AndroidManifest.xml
android_merged_resources=$B/src/main/res
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.callavel.android
PROPS
