#!/usr/bin/env bash
# Puts the AARs that Maven copied to target/aars (and target/test-aars) on the class path, and
# compiles the app's resources together with theirs into target/resources.ap_ and the R classes,
# with Debian's aapt against the given framework-res.apk.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/generated-sources/r $t/classes $t/test-classes $t/tmp

unpack() { # aar, folder for its classes
  local name dir
  name=$(basename "$1" .aar)
  dir=$t/aar/$name
  unzip -q -o "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"; done
  return 0
}

res_args=()
packages=()
for aar in $t/aars/*.aar; do
  unpack "$aar" $t/classes
  dir=$t/aar/$(basename "$aar" .aar)
  if [ -d "$dir/res" ]; then
    # aapt v1 does not know some aapt2 forms that these libraries use.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's|<id name=\("[^"]*"\) */>|<item type="id" name=\1/>|g' \
      -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|g' \
      -e 's|<attr format="[^"]*" \(name="android:[^"]*"\)|<attr \1|g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's|"@id/|"@+id/|g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $t/test-aars/*.aar; do
  [ -f "$aar" ] && unpack "$aar" $t/test-classes
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" --extra-packages "$extra" \
  -J $t/generated-sources/r -F $t/resources.ap_
