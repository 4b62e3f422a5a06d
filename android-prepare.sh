#!/usr/bin/env bash
# Unpacks the AARs onto the class paths and makes the R classes and the resource package with aapt.
set -euo pipefail
cd "$(dirname "$0")"
target=target
res_dirs=()
packages=(com.solderix.jinheapp lanbeno.jinheapp.main lanbeno.jinheapp.bind lanbeno.jinheapp.kefu
  lanbeno.jinheapp.phonealbum lib.camera.register dalralia.jinhe.com dalralia.jinhe.ui dalralia.jinhe.tool
  dalralia.jinhe.http dalralia.jinhe.region.nei dalralia.jinhe.ijk)

unpack() { # $1: folder of AARs, $2: classes folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
    for jar in "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_dirs+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
}

unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"

out="$target/generated-sources/aapt"
rm -rf "$out"
mkdir -p "$out"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]:1}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package "${packages[0]}" --extra-packages "$extra" \
  -J "$out" -F "$target/app.ap_"

# aapt 1 has no navigation type: the graphs are res/xml/nav_*.xml, and R.navigation holds their ids.
for r in $(find "$out" -name R.java); do
  nav=$(sed -n '/public static final class xml {/,/^    }/p' "$r" | grep ' nav_' || true)
  python3 - "$r" "$nav" <<'PY'
import sys
path, nav = sys.argv[1], sys.argv[2]
src = open(path).read()
block = "    public static final class navigation {\n" + (nav + "\n" if nav.strip() else "") + "    }\n"
i = src.rstrip().rfind("}")
open(path, "w").write(src[:i] + block + src[i:])
PY
done

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=${packages[0]}
PROPS
