#!/usr/bin/env bash
# Unpacks the AARs Maven resolved (classes onto the class folders, res/ for aapt) and runs
# Debian's aapt v1 to build the resource package and R for the app, its feature packages,
# core and the libraries.  Called by the pom in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

unpack() { # $1 = aar folder, $2 = unpack root, $3 = class folder
  mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$2/$name"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      (cd "$dir" && jar xf "$aar")
      # aapt v1 does not know aapt2's short <id name="x"/> form.
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then (cd "$3" && jar xf "$jar" && rm -rf META-INF/MANIFEST.MF); fi
    done
  done
}
unpack "$T/aars/main-files" "$T/aars/main" "$T/classes"
unpack "$T/aars/test-files" "$T/aars/test" "$T/test-classes"

# Resource dirs and packages of the libraries that carry resources.
res_args=() packages=(app.pickable.android.core)
for f in src/main/java/app/pickable/android/*/R.java; do
  packages+=("$(sed -n 's/^package \(.*\);/\1/p' "$f")")
done
for dir in "$T"/aars/main/*/; do
  # The pre-AndroidX support library (under the phone SDK) brings classes only: its resources
  # clash with AndroidX appcompat's.
  grep -q 'package="android\.support' "$dir/AndroidManifest.xml" && continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)

mkdir -p "$T/generated-sources/r" "$T/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"
