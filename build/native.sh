#!/bin/sh
# Builds the app's native library libOpencvLibs.so (src/main/cpp) against Debian's OpenCV 4.6,
# linked to libopencv_java460 so that loading it also serves org.opencv.core.Mat's natives.
set -e
cd "$(dirname "$0")/.."
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p target/native
g++ -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -I/usr/include/opencv4 \
    src/main/cpp/*.cpp -o target/native/libOpencvLibs.so \
    -Wl,--no-as-needed -L/usr/lib/jni -lopencv_java460 -Wl,--as-needed \
    -lopencv_core -lopencv_imgproc -lopencv_objdetect -Wl,-rpath,/usr/lib/jni
