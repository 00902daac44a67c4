/*
 * Declares an empty final class with no members or annotations.
 */
package com.mellera;

public final class MelleRaApp_ComponentTreeDeps {
}
