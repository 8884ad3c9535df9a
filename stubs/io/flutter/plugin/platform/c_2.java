// Stand-in for the host's obfuscated platform plug-in class: the host program hands it in, and
// only its field b, the plug-in's delegate, is read.
package io.flutter.plugin.platform;

public class c_2 {
    public d_2 b;
}
