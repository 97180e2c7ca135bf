#!/usr/bin/env bash
# Android steps of the Maven build (run by exec-maven-plugin in generate-sources):
# 1. unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes go to target/classes;
# 2. runs aapt: R for the app, the AAR packages and the extra packages, and target/resources.ap_;
# 3. writes BuildConfig with the build's flavour (community or provider), as an Android product flavour would;
# 4. writes Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$base/target}
flavor=${2:-community}
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes"

res_dirs=()
# the flavour's own resources come first (aapt's first -S wins): they override src/main/res, as in an Android build
flavor_res=()
[ -d "$base/src/$flavor/res" ] && flavor_res=(-S "$base/src/$flavor/res")
[ -d "$base/stubs/res" ] && res_dirs+=(-S "$base/stubs/res")
packages=(org.webrtc io.rong.mykit io.rong.imkit com.quadanix.tracks)
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'
        done
    fi
    [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -f "$dir/classes.jar" ] && unzip -p "$dir/classes.jar" | grep -a "${package//.//}/R\\$" >/dev/null; then
        packages+=("$package")
    fi
done

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${flavor_res[@]}" -S "$base/src/main/res" "${res_dirs[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/generated-sources/r/com/quadanix/mobileservice/BuildConfig.java" <<JAVA
package com.quadanix.mobileservice;

public final class BuildConfig {
    public static final String FLAVOR = "$flavor";
}
JAVA

config=$target/generated-test-resources/robolectric/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.quadanix.mobileservice
PROPS
