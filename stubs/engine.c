/*
 * Stand-in for the game engine's native libraries, which are not rebuilt here: the build compiles
 * this file into both libCocoonJSLib.so and libOpenAL_android.so, so that ________Application's
 * System.loadLibrary calls find them. It holds no engine code.
 */
int engine_stand_in_loaded = 1;
