#!/usr/bin/env bash
# Called by Maven (generate-sources). Unpacks the AARs that maven-dependency-plugin copied to
# target/aar, puts their classes on the class path, makes R and the resources package with
# Debian's aapt, and tells Robolectric where the manifest and the resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar/x"
mkdir -p "$t/aar/x" "$t/classes/com/android/tools" "$t/test-classes" "$t/generated-sources/r"
res=(-S src/main/res)
packages=()
for aar in "$t"/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar/x/$name"
    unzip -qo "$aar" -d "$dir"
    # Robolectric's own AARs (test scope) go to the test class path only.
    if [ -e "$t/aar/main/$name.aar" ]; then out="$t/classes"; else out="$t/test-classes"; fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -e "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
    if [ "$out" != "$t/classes" ]; then continue; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    -J "$t/generated-sources/r" -F "$t/app.ap_"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_custom_package=com.alrero.chineseear
PROPERTIES
