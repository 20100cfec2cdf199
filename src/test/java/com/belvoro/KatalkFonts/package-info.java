/** Real text measuring and pixels, which the message card's sizing and tinting rest on. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.belvoro.KatalkFonts;

import org.robolectric.annotation.GraphicsMode;
