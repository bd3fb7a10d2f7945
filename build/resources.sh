#!/usr/bin/env bash
# Generates what the compilers and Robolectric need besides the sources:
# Wire classes from src/main/proto, R classes and the resource package from src/main/res and the AARs' res/,
# and Robolectric's test_config.properties. Run by the build (pom.xml, generate-sources).
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
target=$top/target
aars=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk

# Wire messages of src/main/proto
wire_out=$target/generated-sources/wire
rm -rf "$wire_out"; mkdir -p "$wire_out"
if [ -n "$(find src/main/proto -name '*.proto' 2>/dev/null | head -1)" ]; then
    java -cp "$WIRE_CLASSPATH" com.squareup.wire.WireCompiler --proto_path=src/main/proto \
        --java_out="$wire_out" --android $(cat src/main/proto/wire-args.txt 2>/dev/null || true) >/dev/null
    # enums the tree holds as Wire classes of its own: generated only so that messages keep their fields
    rm -f "$wire_out/edu/drariza/stage/PrivateChatAction.java"
fi

# R for the app, for every other R package the code imports (build/r-packages.txt) and for each AAR
packages=$(grep -v '^#' build/r-packages.txt | grep .)
res_args=(-S src/main/res)
for aar in "$aars"/*/; do
    [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
    [ -f "$aar/AndroidManifest.xml" ] && packages="$packages
$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
r_out=$target/generated-sources/r
rm -rf "$r_out"; mkdir -p "$r_out"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
    -I "$framework" -J "$r_out" -F "$target/app-resources.apk" \
    --extra-packages "$(echo "$packages" | sort -u | grep . | paste -sd:)"

# the resource package that Robolectric loads
config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/app-resources.apk
android_merged_assets=$top/src/main/assets
android_custom_package=com.edu.daliai.middle
PROPS
