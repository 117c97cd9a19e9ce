#!/usr/bin/env bash
# android-res.sh <basedir> [<build dir>] -- run by exec-maven-plugin in generate-sources (see pom.xml).
# Inputs (written just before by dependency:build-classpath, ':'-separated, Maven's order):
#   target/aar-main.txt   AARs of scope compile+runtime      target/aar-test.txt  all AARs (incl. test)
# Outputs:
#   target/aar/NN-name/          unpacked AARs (res/ rewritten for aapt v1, see normalize_res)
#   target/classes/              classes.jar (+ libs/*.jar) of every compile/runtime AAR, unzipped
#   target/test-classes/         the same for test-only AARs (androidx.test:monitor, ...)
#   target/generated-sources/r/  R.java: app package (aapt -J) + one per AAR package (from its R.txt)
#   target/R.txt                 final symbol table (aapt --output-text-symbols)
#   target/resources.ap_         binary resources: resources.arsc + compiled res/ + manifest
#   target/test-classes/com/android/tools/test_config.properties   read by Robolectric
set -euo pipefail
BASE=$(cd "${1:?usage: android-res.sh <basedir>}" && pwd)
T=${2:-$BASE/target}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}   # API 29
MANIFEST="$BASE/src/main/AndroidManifest.xml"
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
# R, BuildConfig and the binding classes live in this package; the manifest's package is the app's id.
R_PACKAGE=cn.velmeria.pengpeng
# The app's own library packages that import an R of their own; aapt gives them the same symbols.
EXTRA_PACKAGES=cn.velmeria.lmkit:cn.velmeria.tortavia:cn.velmeria.imagepreview

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# target/classes and target/test-classes are rebuilt from scratch so that classes of a previous
# dependency version never linger (kotlinc/javac recompile everything anyway).
rm -rf "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

# AAR resources are written for aapt2 and compileSdk 30+; Debian has aapt v1 and framework-res 29.
normalize_res() {
  local res=$1
  # <macro> is aapt2-only: inline every @macro/NAME, drop the definitions.
  if grep -rqs '<macro ' "$res"; then
    grep -rhs '<macro ' "$res" |
      sed -E 's#.*<macro name="([^"]*)">([^<]*)</macro>.*#s~@macro/\1([^a-zA-Z0-9_]|$)~\2\\1~g#' > "$res/../macros.sed"
    find "$res" -name '*.xml' -exec sed -i -E -f "$res/../macros.sed" -e '/<macro /d' {} +
  fi
  # values: <id name=".."/> shorthand; format= on android: attrs (constraintlayout); android:lStar
  # (API 31, core >= 1.7) in declare-styleable; <dimen> holding a fraction (material >= 1.6).
  find "$res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
    -e '/<attr name="android:lStar"[[:space:]]*\/>/d' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  # layouts etc.: aapt2 accepts @id/x before/without its @+id/x, aapt v1 does not; drop android:lStar.
  find "$res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' -e 's# android:lStar="[^"]*"##g' {} +
}

split() { tr ':' '\n' < "$1" | sed '/^$/d'; }
main_aars=$(split "$T/aar-main.txt")
test_only_aars=$(split "$T/aar-test.txt" | grep -vxF -f <(echo "$main_aars") || true)

res_args=(-S "$BASE/src/main/res")   # -S order = priority, left wins: app, then AARs in Maven order
declare -A lib_rtxt=()               # AAR package -> its R.txt file(s)
n=0
unpack() { # $1 = .aar file, $2 = directory its classes go to
  local aar=$1 classes_dir=$2 dir pkg jar
  n=$((n + 1))
  dir="$T/aar/$(printf %02d $n)-$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$classes_dir"
  else echo "android-res: note: $(basename "$aar") has no classes.jar" >&2; fi
  for jar in "$dir"/libs/*.jar; do if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes_dir"; fi; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    normalize_res "$dir/res"
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ] && [ "$pkg" != "$R_PACKAGE" ]; then lib_rtxt[$pkg]+=" $dir/R.txt"; fi
  fi
}
for aar in $main_aars; do unpack "$aar" "$T/classes"; done
for aar in $test_only_aars; do unpack "$aar" "$T/test-classes"; done

assets=()
if [ -d "$BASE/src/main/assets" ]; then assets=(-A "$BASE/src/main/assets"); fi

# --max-res-version 29: skip res dirs qualified -v30 and up; they reference android: resources
# that framework-res.apk (API 29) lacks, e.g. @android:color/system_neutral1_1000 (material >= 1.6).
aapt package -f -m --auto-add-overlay --max-res-version 29 \
  --custom-package "$R_PACKAGE" --extra-packages "$EXTRA_PACKAGES" \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res_args[@]}" "${assets[@]}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --output-text-symbols "$T"

# One R.java per AAR package with the symbols of its R.txt and the final ids from target/R.txt.
# (aapt --extra-packages also works but copies all ~5000 symbols into every package: 60 MB of
# Java, +5 s javac.) Symbols the final table lacks (resources of an older dependency version,
# or dropped -v31 ones) keep their R.txt placeholder; X_android_lStar points at X_lStar.
for pkg in "${!lib_rtxt[@]}"; do
  # a package whose R the project's own sources already hold keeps that one
  if ls "$BASE"/src/*/java/"${pkg//.//}"/R.java >/dev/null 2>&1; then continue; fi
  out="$T/generated-sources/r/${pkg//.//}/R.java"
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    FILENAME == ARGV[1] { final[$2 " " $3] = $0; next }
    { k = $2 " " $3; if (k in seen) next; seen[k] = 1; line = $0
      if (k ~ /_android_lStar$/) { k2 = k; sub(/_android_lStar$/, "_lStar", k2)
        if (k2 in final) { split(final[k2], g, " "); line = "int styleable " $3 " " g[4] } }
      else if (k in final) line = final[k]
      else missing++
      split(line, f, " ")
      if (f[1] == "int[]") { v = line; sub(/^[^{]*/, "", v); d = "int[] " f[3] " = " v }
      else d = "int " f[3] " = " f[4]
      body[f[2]] = body[f[2]] "    public static final " d ";\n" }
    END {
      if (missing) printf "android-res: %s: %d R.txt symbols not in the final table (placeholders kept)\n", pkg, missing > "/dev/stderr"
      printf "package %s;\n\npublic final class R {\n", pkg
      for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
      print "}"
    }' "$T/R.txt" ${lib_rtxt[$pkg]} > "$out"
done

# Robolectric 4.18.1 (DefaultManifestFactory) reads exactly these three keys from the class path.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$R_PACKAGE
EOF
echo "android-res: $n AARs ($(echo "$test_only_aars" | grep -c . || true) test-only), $(( ${#res_args[@]} / 2 )) res dirs, ${#lib_rtxt[@]} library R classes"
