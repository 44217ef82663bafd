#!/usr/bin/env bash
# Does the Android build steps Maven lacks: unpacks each AAR (classes onto the class path,
# res for aapt), runs Debian's aapt 1 for R (app and every AAR package) and the resource
# package, and writes the config Robolectric reads in its default (binary) resource mode.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target; A=$T/aar
rm -rf "$A" "$T/generated-sources/r"; mkdir -p "$A" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=(); extra=()
for f in "$T"/aar-files/*.aar; do
  d=$A/$(basename "$f" .aar); mkdir -p "$d"; unzip -qqo "$f" -d "$d"
  case "$f" in */refresh-*.aar)   # built on the old support library: moved to AndroidX first
    java -cp "$(cat "$T/asm-cp.txt")" build/Jetify.java "$d/classes.jar" "$d/jetified.jar" && mv "$d/jetified.jar" "$d/classes.jar";;
  esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qqo "$j" -d "$T/classes" -x "META-INF/*" 2>/dev/null || true; }
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 knows neither <id name=.../> in values nor @id/ before its @+id/
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# Glide 3 is a jar built on the old support library too: its AndroidX form goes first on the class path
for j in $(tr ':' ' ' < "$T/jetify-cp.txt"); do
  java -cp "$(cat "$T/asm-cp.txt")" build/Jetify.java "$j" "$T/jetified.jar"
  unzip -qqo "$T/jetified.jar" -d "$T/classes" -x "META-INF/*" && rm "$T/jetified.jar"
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${extra[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<CFG
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.obrevia.chat
CFG
