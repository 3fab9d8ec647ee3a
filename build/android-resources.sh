#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks each AAR that the dependency plugin copied, puts its
# classes into the class folders, and has Debian's aapt write the R classes of the app and of
# every AAR package, and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$1
resources=()
packages=()
for pair in aars:classes test-aars:test-classes; do
    mkdir -p "$target/${pair#*:}"
    for aar in "$target/${pair%:*}"/*/*.aar; do
        folder=$(dirname "$aar")
        unzip -qo "$aar" -d "$folder"
        for jar in "$folder"/classes.jar "$folder"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/${pair#*:}"; fi
        done
        if [ "$pair" = aars:classes ]; then
            if [ -d "$folder/res" ]; then resources+=(-S "$folder/res"); fi
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$folder/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
mkdir -p "$target/generated-sources/r" "$target/tmp"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res "${resources[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$target/generated-sources/r" -F "$2"
