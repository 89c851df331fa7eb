#!/bin/bash
# Prepares what Maven can't: the AARs' classes merged into one jar, R and the resource table made by
# aapt from src/main/res and each AAR's res, the protobuf classes from src/main/proto, and Robolectric's
# test_config.properties.  Arguments: the build directory, the manifest's package.
set -euo pipefail
target="$1"; package="$2"
base="$(cd "$(dirname "$0")/.." && pwd)"
aar="$target/aar"
framework=/usr/share/android-framework-res/framework-res.apk

# AARs: unzip each, merge classes.jar and libs/*.jar into one jar
if [ ! -f "$aar/aar-classes.jar" ] || [ "$0" -nt "$aar/aar-classes.jar" ] || [ -n "$(find "$aar/files" -newer "$aar/aar-classes.jar" -name '*.aar')" ]; then
  rm -rf "$aar/x" "$aar/merge" && mkdir -p "$aar/x" "$aar/merge"
  for f in "$aar"/files/*.aar; do
    d="$aar/x/$(basename "$f" .aar)"
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$aar/merge"
    done
  done
  rm -f "$aar"/merge/META-INF/*.SF "$aar"/merge/META-INF/*.RSA "$aar"/merge/META-INF/*.DSA
  (cd "$aar/merge" && zip -q -r "$aar/aar-classes.jar.tmp" .)
  mv "$aar/aar-classes.jar.tmp" "$aar/aar-classes.jar"
fi

# R and the resource table
res_args=(); packages="com.zenrira.quotation:com.zenrira.app.trade:com.zenrira.user:com.zenrira.basemodule:com.zenrira.search:com.zenrira.appframework:com.zenrira.app.openaccount:com.zenrira.share:com.zenrira.app.netimagestorage:com.zenrira.configcenter:com.zenrira.optional:com.zenrira.other:com.zenrira.message:com.zenrira.resource"
for d in "$aar"/x/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ -d "$d/res" ] && packages="$packages:$p"
  fi
done
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" -I "$framework" \
  -J "$target/generated-sources/r" --custom-package "$package" --extra-packages "$packages" \
  -F "$target/resources.ap_"

# protobuf classes
mkdir -p "$target/generated-sources/proto"
if [ -d "$base/src/main/proto" ] && [ -n "$(find "$base/src/main/proto" -name '*.proto')" ]; then
  chmod +x "$target/protoc/protoc"
  (cd "$base/src/main/proto" && find . -name '*.proto' -print0 | xargs -0 "$target/protoc/protoc" --proto_path=. --java_out="$target/generated-sources/proto")
fi

# Robolectric's test configuration
mkdir -p "$target/test-config/com/android/tools"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$package
PROPS
