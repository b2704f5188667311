#!/usr/bin/env bash
# Build step (run by the pom at generate-sources): unpacks every AAR that Maven copied to
# target/aar onto the class path, then has Debian's aapt make R and the resource apk that
# Robolectric loads. Arguments: the build directory, the framework-res.apk to link against.
set -euo pipefail
target=$1
framework=$2
cd "$(dirname "$0")/../.."
mkdir -p "$target/classes" "$target/aar-test-classes" "$target/generated-sources/r"
res=(-S src/main/res)
packages=net.duohuo.core
for aar in "$target"/aar/*/*/*.aar; do
  [ -e "$aar" ] || continue
  dir=$(dirname "$aar")
  scope=$(basename "$(dirname "$dir")")
  unzip -qo "$aar" -d "$dir" 'classes.jar' 'libs/*.jar' 'res/*' 'R.txt' 'AndroidManifest.xml' 2>/dev/null || true
  out="$target/classes"
  [ "$scope" = test ] && out="$target/aar-test-classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
  done
  if [ -s "$dir/R.txt" ] && [ "$scope" != test ]; then
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$packages" \
  "${assets[@]}" "${res[@]}"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_custom_package=net.duohuo.magapp
PROPS
