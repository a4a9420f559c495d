#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources) with the build folder: unpacks each AAR that
# copy-dependencies put in aar/main and aar/test, puts its classes on the main or test class
# path, and has aapt make the R classes and the resource APK (with the assets) that Robolectric reads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
for scope in main test; do
    classes=$target/classes
    [ "$scope" = test ] && classes=$target/test-classes
    mkdir -p "$classes"
    for aar in "$target/aar/$scope"/*.aar; do
        [ -f "$aar" ] || continue
        rm -rf "${aar%.aar}" && mkdir "${aar%.aar}"
        (cd "${aar%.aar}" && jar xf "$aar")
        for jar in "${aar%.aar}/classes.jar" "${aar%.aar}"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$classes" && jar xf "$jar")
        done
    done
done
# aapt 1 takes no <id name="..."/>, only its long form.
sed -i 's|<id name=\("[^"]*"\) */>|<item type="id" name=\1/>|g' "$target"/aar/main/*/res/values/values.xml
res=()
for dir in "$target"/aar/main/*/res; do res+=(-S "$dir"); done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
    "${res[@]}" -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages androidx.core:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate \
    -F "$target/resources.ap_"
