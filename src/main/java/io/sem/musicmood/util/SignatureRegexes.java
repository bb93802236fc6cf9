package io.sem.musicmood.util;

class SignatureRegexes {
    public static String identifierRegex = "[a-zA-Z_\\$][a-zA-Z_0-9]*";
    public static String reverseRegex = ":function\\(a\\)\\{(?:return )?a\\.reverse\\(\\)\\}";
    public static String sliceRegex = ":function\\(a,b\\)\\{return a\\.slice\\(b\\)\\}";
    public static String spliceRegex = ":function\\(a,b\\)\\{a\\.splice\\(0,b\\)\\}";
    public static String swapRegex = ":function\\(a,b\\)\\{var c=a\\[0\\];a\\[0\\]=a\\[b%a\\.length\\];a\\[b\\]=c(?:;return a)?\\}";
}
