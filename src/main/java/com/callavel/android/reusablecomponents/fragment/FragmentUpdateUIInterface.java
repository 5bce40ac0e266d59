/*
 * An empty generic interface whose type parameter must extend WsResponseModel; it declares no
 * methods.
 */
package com.callavel.android.reusablecomponents.fragment;

import com.callavel.android.rest.WsResponseModel;

public interface FragmentUpdateUIInterface<T extends WsResponseModel> {

}
