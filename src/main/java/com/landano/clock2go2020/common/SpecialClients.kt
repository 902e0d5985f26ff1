/*
 * Special client ids as integers; only REVACHA_CLIENT, with 50.
 */
package com.landano.clock2go2020.common

enum class SpecialClients(val value: Int) {
    REVACHA_CLIENT(50);
}
