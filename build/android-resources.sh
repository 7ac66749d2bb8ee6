#!/usr/bin/env bash
# generate-sources step: puts the AARs' classes on the class path, makes R with Debian's aapt,
# and writes the resources apk and config that Robolectric reads.
set -euo pipefail
pkg=$1
t=target
rm -rf $t/aars/unpacked $t/generated-sources/r
mkdir -p $t/aars/unpacked $t/generated-sources/r $t/classes $t/test-aar-classes $t/test-classes $t/assets

res_args=() packages=()
unpack() { # aar, class output dir
  local dir=$t/aars/unpacked/$(basename "$1" .aar)
  unzip -q -o "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$2"; fi
  done
  rm -f "$2/module-info.class"
  if [ -d "$dir/res" ]; then
    # aapt v1 reads <item type="id"/> but not <id/>
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
}
for aar in $t/aars/main/*.aar; do unpack "$aar" $t/classes; done
for aar in $t/aars/test/*.aar; do
  [ -f "$t/aars/main/$(basename "$aar")" ] || unpack "$aar" $t/test-aar-classes
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" --custom-package "$pkg" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J $t/generated-sources/r -F $t/resources.ap_

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$t/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=$pkg
PROPS
