#!/usr/bin/env bash
# Build step run by Maven (antrun): unpacks the AARs that maven-dependency-plugin copied into
# target/aars, puts their classes on the class paths, and has Debian's aapt make R (for the app and
# each library package) and the resource apk from src/main/res and the libraries' res.
# Argument: the framework-res.apk to link against.
set -euo pipefail
framework=$1
t=target
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r"

unpack() { # aar, its folder, where its classes go
    rm -rf "$2" && mkdir -p "$2"
    unzip -qo "$1" -d "$2"
    for jar in "$2"/classes.jar "$2"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$3"
    done
    return 0
}

res=() packages=()
for aar in "$t"/aars/main/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    unpack "$aar" "$dir" "$t/classes"
    [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] || continue
    # Three forms that aapt v1 does not accept, rewritten to ones it does
    find "$dir/res" -name '*.xml' -exec sed -i \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
for aar in "$t"/aars/test/*.aar; do
    unpack "$aar" "$t/aar/test/$(basename "$aar" .aar)" "$t/test-classes"
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

# What Robolectric reads to find the app's manifest and resources
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.sylatec.fakecall.rainbow1
EOF
