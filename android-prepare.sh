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

# SmartRefreshLayout as served is built on the support library: point its classes at the androidx
# ones, as Android's jetifier would (support design classes stay, the library catches their absence).
python3 - "$target/classes/com/scwang" <<'PY'
import os, struct, sys
moves = [(b"android/support/annotation/", b"androidx/annotation/"),
         (b"android/support/v4/content/ContextCompat", b"androidx/core/content/ContextCompat"),
         (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
         (b"android/support/v4/view/", b"androidx/core/view/"),
         (b"android/support/v4/widget/NestedScrollView", b"androidx/core/widget/NestedScrollView"),
         (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView")]
sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
for root, _, files in os.walk(sys.argv[1]):
    for name in files:
        path = os.path.join(root, name)
        data = open(path, "rb").read()
        if not name.endswith(".class") or b"android/support/" not in data:
            continue
        out, i, n, k = bytearray(data[:10]), 10, struct.unpack(">H", data[8:10])[0], 1
        while k < n:
            tag = data[i]
            if tag == 1:
                size = struct.unpack(">H", data[i + 1:i + 3])[0]
                text = data[i + 3:i + 3 + size]
                for old, new in moves:
                    text = text.replace(old, new)
                out += bytes([1]) + struct.pack(">H", len(text)) + text
                i += 3 + size
            else:
                out += data[i:i + 1 + sizes[tag]]
                i += 1 + sizes[tag]
            k += 2 if tag in (5, 6) else 1
        open(path, "wb").write(bytes(out + data[i:]))
PY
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
