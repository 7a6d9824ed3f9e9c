/*
 * Empty class: it declares no fields, constructors or methods of its own.
 */
package com.obnorex.merge.agent.vivo;

public class ActivityBridgeHolder {
}
