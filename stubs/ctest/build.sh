#!/bin/bash
# Builds stubs/ctest/libctest.so, the stand-in for NKE's native batch decoder.
set -e
cd "$(dirname "$0")"
if [ -z "$JAVA_HOME" ]; then
	JAVA_HOME="$(dirname "$(dirname "$(readlink -f "$(which javac)")")")"
fi
gcc -shared -fPIC -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -o libctest.so ctest.c
