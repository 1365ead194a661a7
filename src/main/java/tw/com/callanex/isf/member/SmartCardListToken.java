/*
 * Gson type token yielding List<SmartCard>; its BindSmartCard constructor argument is ignored.
 */
package tw.com.callanex.isf.member;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tw.com.callanex.isf.Entity.SmartCard;

class SmartCardListToken extends TypeToken<List<SmartCard>> {
    SmartCardListToken(BindSmartCard card) {}
}
