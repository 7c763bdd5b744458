// Stand-in for brigadier's Message: a text that an exception or feedback carries.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
