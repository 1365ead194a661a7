/*
 * A Gson type token that captures List<Any> for generic list deserialization.
 */
package tw.com.callanex.isf.util

import com.google.gson.reflect.TypeToken

class SavedServiceListForSetServiceType: TypeToken<List<Any>>(){

}
