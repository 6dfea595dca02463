#!/usr/bin/env bash
# Run by Maven before compile: unpacks the AARs that copy-dependencies put in target/, adds their
# classes to the class path, makes R with Debian's aapt from src/main/res and every AAR's res/,
# and writes the resource APK and the test config that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
target=$top/target
pkg=com.dorlevik.removechinsesapp

unpack() { # $1: folder of AARs, $2: where their classes go
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/unpacked/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
        done
    done
}
unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"

res_args=(-S src/main/res)
extra=()
for dir in "$target"/unpacked/*/; do
    if [ ! -d "$dir/res" ] || [ -z "$(ls -A "$dir/res")" ]; then continue; fi
    res_args+=(-S "$dir/res")
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

gen=$target/generated-sources/r
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$target/resources.ap_" --extra-packages "$(IFS=:; echo "${extra[*]}")"

# Debian's aapt knows no res/navigation: navigation graphs live in res/xml, and R.navigation
# names them with their R.xml ids.
r=$gen/${pkg//.//}/R.java
graphs=$(grep -l '<navigation' src/main/res/xml/*.xml | xargs -n 1 basename | sed 's/\.xml$//')
nav=$(awk -v graphs=" $(echo $graphs) " '/ class xml /{x=1} x&&/^    }/{x=0}
    x&&/int /{split($5,a,"="); if (index(graphs," " a[1] " ")) print $0}' "$r")
sed -i '$d' "$r"
printf '    public static final class navigation {\n%s\n    }\n}\n' "$nav" >> "$r"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=$pkg
EOF
