#!/bin/bash
# Builds each C stand-in under stubs/ into target/native/lib<name>.so (loaded through java.library.path).
set -e
J=$1
mkdir -p target/native
for c in stubs/*/*.c; do
  gcc -shared -fPIC -I"$J/include" -I"$J/include/linux" -o target/native/lib$(basename $c .c).so $c
done
