/*
 * Marker interface that adds nothing to IScreenProxy and gives this game's screen navigation its
 * own type.
 */
package com.game;

import core.sdk.screens.IScreenProxy;

public interface IPhase10ProxyScreen extends IScreenProxy {
}
