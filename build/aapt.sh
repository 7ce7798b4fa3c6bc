#!/usr/bin/env bash
# Unpacks the AARs that dependency:copy-dependencies put in target/aars (main ones into
# target/classes, test-only ones into target/test-classes), then links the app's resources
# and the AARs' resources with Debian's aapt: R (final ids) and target/resources.ap_.
# Robolectric finds that apk through com/android/tools/test_config.properties.
set -euo pipefail
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack_classes() { # aar dir, destination
    for jar in "$1"/classes.jar "$1"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -d "$2"
    done
    rm -rf "$2/META-INF"
}

res_args=()
packages=()
for aar in "$T"/aars/main/*.aar; do
    dir="$T/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    unpack_classes "$dir" "$T/classes"
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    if [ -d "$dir/res" ]; then
        # aapt v1 wants <item type="id"> where newer AARs write <id>.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res_args+=(-S "$dir/res")
    fi
done
for aar in "$T"/aars/test/*.aar; do
    [ -f "$T/aars/main/$(basename "$aar")" ] && continue
    dir="$T/aar/test-$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    unpack_classes "$dir" "$T/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
if ! out=$(aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
        -S src/main/res "${res_args[@]}" --extra-packages "$extra" \
        -J "$T/generated-sources/r" -F "$T/resources.ap_" 2>&1); then
    echo "$out" >&2
    exit 1
fi

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.evtevik.untels
PROPS
