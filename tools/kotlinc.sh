#!/usr/bin/env bash
# compile step of pom.xml, before javac: Kotlin (reading the Java sources) into target/kotlin-classes, then the
# AARs' classes and Kotlin's into target/classes, where javac and the tests find them. kotlinc runs here
# rather than through kotlin-maven-plugin, which compiles into target/classes and then ignores the nested
# library classes it finds there (e.g. RecyclerView.Adapter).
set -euo pipefail
# android-all marks findViewById @android.annotation.Nullable, where the SDK's stub jar does not: warn only.
cd "$(dirname "$0")/.."
T=target
rm -rf $T/kotlin-classes
java -Xmx3g -cp "$(ls $T/kotlinc/*.jar | paste -sd:)" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -nowarn -no-stdlib -no-reflect -jvm-target 17 -module-name skin-tycoon \
  -Xnullability-annotations=@android.annotation:warn \
  -cp "$(cat $T/compile-classpath.txt):$T/aar-classes" -d $T/kotlin-classes \
  src/main/java stubs/java $T/generated-sources/r
mkdir -p $T/classes
cp -r $T/aar-classes/. $T/kotlin-classes/. $T/classes/
