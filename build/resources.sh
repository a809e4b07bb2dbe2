#!/usr/bin/env bash
# Build step, run by Maven at generate-sources: unpacks the support AARs that Maven copied to target/aar
# (their classes onto the class path, their res/ to aapt), runs Debian's aapt over res/ and theirs to make
# the R classes and the packaged resources, compiles R, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf $T/aar-unpacked $T/generated-sources/r
mkdir -p $T/aar-unpacked $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
res_args=(-S res)
[ -d assets ] && res_args+=(-A assets)
pkgs=com.mivaro.mobile.paysdk:com.mivaro.mobile.paysdk.pay
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-unpacked/$name
  unzip -q -o "$aar" -d "$dir"
  case $name in
    *.monitor-*|*.espresso-*) # test-only AARs that Robolectric brings
      mkdir -p $T/test-aar-classes; [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d $T/test-aar-classes -x 'META-INF/*' || [ $? -eq 11 ]
      continue ;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*' || [ $? -eq 11 ]
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M AndroidManifest.xml "${res_args[@]}" -I "$FRAMEWORK" \
  -J $T/generated-sources/r --extra-packages "$pkgs" -F $T/resources.ap_
# R's ids are inlined into the classes that use them: when R changes, drop the compiled project classes
sum=$(cat $(find $T/generated-sources/r -name R.java | sort) | md5sum)
if [ "$sum" != "$(cat $T/r.md5 2>/dev/null)" ]; then
  rm -rf $T/classes/com/mivaro $T/test-classes/com/mivaro
  echo "$sum" > $T/r.md5
fi
javac -nowarn -Xlint:-options -source 8 -target 8 -d $T/classes $(find $T/generated-sources/r -name R.java)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/assets
android_custom_package=com.mivaro.mobile.overseasbuy
PROPS
# The backend stand-in's certificate for every host of stubs/backend/hosts, and the trust store of the test JVM
if [ ! -f $T/backend/trust.p12 ] || [ stubs/backend/hosts -nt $T/backend/trust.p12 ]; then
  rm -rf $T/backend; mkdir -p $T/backend
  san=$(grep -v '^#' stubs/backend/hosts | awk '{printf "%sdns:%s", (NR>1?",":""), $2}')
  keytool -genkeypair -keystore $T/backend/backend.p12 -storetype PKCS12 -storepass changeit -keypass changeit \
    -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend.stand-in -ext "SAN=$san" 2>/dev/null
  keytool -exportcert -keystore $T/backend/backend.p12 -storepass changeit -alias backend -file $T/backend/backend.cer
  keytool -importcert -noprompt -keystore $T/backend/trust.p12 -storetype PKCS12 -storepass changeit \
    -alias backend -file $T/backend/backend.cer >/dev/null
fi
# The stand-in of the app's native library "hello" (stubs/native/hello.c), with the key pair of the register password
if [ ! -f $T/native/libhello.so ] || [ stubs/native/hello.c -nt $T/native/libhello.so ]; then
  rm -rf $T/native; mkdir -p $T/native
  openssl genpkey -algorithm RSA -pkeyopt rsa_keygen_bits:1024 -outform DER -out $T/native/password.pk8 2>/dev/null
  pub=$(openssl pkey -inform DER -in $T/native/password.pk8 -pubout -outform DER | base64 -w0)
  jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -DPASSWORD_KEY="\"$pub\"" stubs/native/hello.c -o $T/native/libhello.so
fi
