#!/bin/sh
# Puts the classes of each AAR that Maven resolved (listed in target/aars.properties) on the
# class path, and links the app's resources with theirs through Debian's aapt, which writes R.
set -e
cd "$(dirname "$0")"
mkdir -p target/aar target/classes target/r
res= packages=
for aar in $(sed -n 's/^maven\.dependency\..*\.aar\.path=//p' target/aars.properties); do
  dir=target/aar/$(basename "$aar" .aar)
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d target/classes
  if [ -d "$dir/res" ]; then
    # aapt v1 reads no <id> tag in values.
    find "$dir/res" -name '*.xml' -exec sed -i 's/<id /<item type="id" /g' {} +
    res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/app.ap_ \
  --extra-packages "${packages#:}"
