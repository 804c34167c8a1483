/*
 * Declares an empty interface that adds no methods or behaviour to implementers.
 */
package com.dalsaren.humanos.provider;

public interface OnFragmentInteractionListener {
}
