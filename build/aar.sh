#!/usr/bin/env bash
# Puts the AAR dependencies where Maven can use them: their classes into the class path folders
# and, for main, their res beside the app's res when aapt makes R and the resource package.
set -euo pipefail
kind="$1"
target=target
out=$target/classes
[ "$kind" = test ] && out=$target/aar-test-classes
mkdir -p "$out" "$target/aar/x"
res_args=(-S src/main/res)
packages=()
for aar in "$target/aar/$kind"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/x/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
[ "$kind" = main ] || exit 0
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
