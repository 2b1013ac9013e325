#!/bin/bash
# Run by exec-maven-plugin in generate-sources (see pom.xml). Does, with Debian's aapt, what AGP
# does for an app's resources:
#  1. unzips every AAR that Maven resolved (target/android-aars-*.txt, written just before by
#     dependency:build-classpath, in class path order) into target/android/aar/<name>/;
#  2. puts each AAR's classes.jar (and libs/*.jar) on the class path by unzipping it into
#     target/classes (compile/runtime AARs) or target/test-classes (test-only AARs such as
#     androidx.test:monitor, which Robolectric brings);
#  3. runs aapt ONCE over the app's res plus every AAR's res, writing
#     - target/android/resources.ap_ : binary manifest + resources.arsc + compiled res
#       (Robolectric loads it through com/android/tools/test_config.properties), and
#     - target/generated-sources/r/**/R.java : R for the app package and, through
#       --extra-packages, for every AAR package and the app's own library packages,
#       all with the same ids as the resources.ap_;
#  4. trims each AAR package's R to the symbols of that AAR's R.txt, as AGP does.
set -euo pipefail

basedir=$1      # ${project.basedir}
build=$2        # ${project.build.directory}
extra_pkgs=$3   # the app's own library packages that need an R, colon separated
framework=$4    # framework-res.apk from Debian's android-framework-res (API 29)
aapt=${AAPT:-aapt}

if ! command -v "$aapt" >/dev/null; then
  echo "android-res: aapt not found: run ./build.sh (apt-get install aapt)" >&2; exit 1
fi
if [ ! -f "$framework" ]; then
  echo "android-res: $framework not found: apt-get install android-framework-res" >&2; exit 1
fi

out=$build/android
rdir=$build/generated-sources/r
rm -rf "$out" "$rdir"
mkdir -p "$out/aar" "$out/assets" "$rdir" "$build/classes" "$build/test-classes"

list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }
mapfile -t main_aars < <(list "$build/android-aars-main.txt")
mapfile -t all_aars  < <(list "$build/android-aars-test.txt")

unpack() {   # $1 = .aar, $2 = where its classes go; sets $dir
  dir=$out/aar/$(basename "$1" .aar)
  unzip -qq -o "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$2"; fi
  done
}

# AAR res is written for aapt2. Three things aapt (v1) rejects, rewritten in the unzipped copy:
#  - <id name="x"/>                 "Found tag id where item is expected"  -> <item type="id" name="x"/>
#  - <attr format="f" name="android:x"/> in a declare-styleable
#                                   "Attribute "android:x" has already been defined" -> drop format
#  - a layout that says @id/x before (or without) the @+id/x that defines it
#                                   "No resource found that matches the given name"
#    -> declare every id of the AAR's R.txt in values/aapt1-ids.xml (skipping ids already there)
fix_res() {   # $1 = res dir of an unzipped AAR
  if [ -s "$1/../R.txt" ]; then
    mkdir -p "$1/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'
      echo '<resources>'
      { grep -rhoE '<(item (type="id" name="[^"]*"|name="[^"]*" type="id")|id name="[^"]*")' \
          "$1"/values* 2>/dev/null || true; } |
        sed -E 's/.*name="([^"]*)".*/\1/' |
        awk 'FNR == NR { have[$1] = 1; next }
             $2 == "id" && !($3 in have) { printf "    <item type=\"id\" name=\"%s\"/>\n", $3 }' - "$1/../R.txt"
      echo '</resources>'; } > "$1/values/aapt1-ids.xml"
  fi
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
}

res_args=()
packages=()
declare -A rtxt   # AAR package -> its R.txt file(s)
for aar in "${main_aars[@]}"; do
  unpack "$aar" "$build/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    fix_res "$dir/res"
    res_args+=(-S "$dir/res")
  fi
  if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." "$out/assets/"; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then
    packages+=("$pkg")
    rtxt[$pkg]+="$dir/R.txt "
  fi
done

for aar in "${all_aars[@]}"; do
  case " ${main_aars[*]} " in *" $aar "*) continue ;; esac
  unpack "$aar" "$build/test-classes"
done

# jar metadata that must not land in an output directory
# (a module-info.class in target/classes would make javac treat the app as a named module)
for d in "$build/classes" "$build/test-classes"; do
  rm -rf "$d/module-info.class" "$d/META-INF/versions" "$d/META-INF/MANIFEST.MF"
done

if [ -d "$basedir/src/main/assets" ]; then cp -r "$basedir/src/main/assets/." "$out/assets/"; fi

IFS=: read -r -a own <<< "$extra_pkgs"
all_pkgs=$(printf '%s\n' "${own[@]}" "${packages[@]}" | grep -v '^$' | awk '!seen[$0]++' | paste -sd: -)

# The app's res comes first: with several -S, aapt gives the first match precedence and treats
# the later directories as overlays (--auto-add-overlay lets an overlay add new resources).
"$aapt" package -f -m --auto-add-overlay \
  -M "$basedir/src/main/AndroidManifest.xml" \
  -S "$basedir/src/main/res" "${res_args[@]}" \
  -A "$out/assets" \
  -I "$framework" \
  --extra-packages "$all_pkgs" \
  -J "$rdir" \
  -F "$out/resources.ap_"

# aapt writes the same full R.java into every package. Like AGP, keep in an AAR package's R only
# the symbols listed in that AAR's R.txt (ids unchanged): javac then compiles ~10x fewer fields.
trim_r() {   # $1 = R.java, then the R.txt file(s)
  local java=$1; shift
  awk '
    FILENAME != last_file { last_file = FILENAME; file_no++ }
    file_no < nfiles        { keep[$2 " " $3] = 1; next }   # R.txt: int[] styleable Name {...}
    /^[ \t]*\/\*\*/         { in_doc = 1 }
    in_doc                  { if ($0 ~ /\*\//) in_doc = 0; next }
    in_array                { if ($0 ~ /};/) in_array = 0; next }
    /^[ \t]*@Deprecated[ \t]*$/ { next }
    /public static final class [A-Za-z0-9_]+ *\{/ { cls = $5; print; next }
    /public static final int(\[\])? [A-Za-z0-9_]+ *=/ {
      name = $0
      sub(/.*public static final int(\[\])? /, "", name)
      sub(/ *=.*/, "", name)
      if ((cls " " name) in keep) { print; next }
      if ($0 ~ /\{/ && $0 !~ /};/) in_array = 1
      next
    }
    { print }
  ' nfiles=$(( $# + 1 )) "$@" "$java" > "$java.tmp"
  mv "$java.tmp" "$java"
}
for pkg in "${!rtxt[@]}"; do
  # shellcheck disable=SC2086  # the R.txt list is space separated on purpose
  trim_r "$rdir/${pkg//.//}/R.java" ${rtxt[$pkg]}
done

echo "android-res: ${#main_aars[@]} AARs, $(( ${#res_args[@]} / 2 )) with res; R for $(echo "$all_pkgs" | tr ':' '\n' | wc -l) extra packages"
