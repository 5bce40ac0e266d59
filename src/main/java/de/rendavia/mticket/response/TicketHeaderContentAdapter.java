/*
 * Picks the concrete header content class from the object's TYPE field and lets Gson's
 * deserialization context read the object as that class. A missing or JSON-null type falls back to
 * TYPE_INHERIT. A type with no mapping is logged and yields null, so callers must expect null
 * contents. Animated images take a second path: the animation object is cut from a copy before the
 * image is read, then read on its own as circular or linear params and attached with
 * setAnimationParams.
 */
package de.rendavia.mticket.response;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderAnimationParams;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderAnimationParamsCircular;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderAnimationParamsLinear;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContent;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentAnalogClock;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentColor;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentCountDown;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentCountUp;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentGradient;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentImage;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentImageAnimated;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentImageGyroscope;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentInheritance;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentSecurityDots;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentText;

import java.lang.reflect.Type;

/**
 * Reads a header content as the class its "type" names. Content without a type inherits; an
 * unknown type gives null. An animated image's "animation" is read as the linear or circular
 * params its own "type" names.
 */
public class TicketHeaderContentAdapter implements JsonDeserializer<TicketHeaderContent> {

    private static final String TAG = TicketHeaderContentAdapter.class.getSimpleName();

    /**
     * Returns null for any unmapped type. TYPE_COLOR and TYPE_IPSI_COLOR both map to
     * TicketHeaderContentColor. deserialize never passes null here, because it substitutes
     * TYPE_INHERIT first, and a switch on a null string would throw.
     */
    private static Class<? extends TicketHeaderContent> contentClass(String type) {
        switch (type) {
            case TicketHeaderContent.TYPE_INHERIT:
                return TicketHeaderContentInheritance.class;
            case TicketHeaderContent.TYPE_TEXT:
                return TicketHeaderContentText.class;
            case TicketHeaderContent.TYPE_IMAGE:
                return TicketHeaderContentImage.class;
            case TicketHeaderContent.TYPE_ANIMATED_IMAGE:
                return TicketHeaderContentImageAnimated.class;
            case TicketHeaderContent.TYPE_GYROSCOPE_IMAGE:
                return TicketHeaderContentImageGyroscope.class;
            case TicketHeaderContent.TYPE_COLOR:
            case TicketHeaderContent.TYPE_IPSI_COLOR:
                return TicketHeaderContentColor.class;
            case TicketHeaderContent.TYPE_GRADIENT:
                return TicketHeaderContentGradient.class;
            case TicketHeaderContent.TYPE_ANALOG_CLOCK:
                return TicketHeaderContentAnalogClock.class;
            case TicketHeaderContent.TYPE_SECURITY_DOTS:
                return TicketHeaderContentSecurityDots.class;
            case TicketHeaderContent.TYPE_COUNTDOWN:
                return TicketHeaderContentCountDown.class;
            case TicketHeaderContent.TYPE_COUNTUP:
                return TicketHeaderContentCountUp.class;
            default:
                return null;
        }
    }

    @Override
    public TicketHeaderContent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        // getAsJsonObject throws IllegalStateException when the element is not an object, for
        // example a bare string.
        JsonObject object = json.getAsJsonObject();
        JsonElement typeElement = object.get(TicketHeaderContent.TYPE);
        // For example, an object without the TYPE key, or with TYPE set to JSON null, is read as
        // TicketHeaderContentInheritance.
        String type = typeElement == null || typeElement.isJsonNull()
                ? TicketHeaderContent.TYPE_INHERIT : typeElement.getAsString();
        Class<? extends TicketHeaderContent> contentClass = contentClass(type);
        if (contentClass == null) {
            LogCat.e(TAG, "Unknown header content type \"" + type + "\"");
            return null;
        }
        // Every other type is read in one step; only the animated image has a nested value whose
        // class must be chosen at runtime.
        if (contentClass != TicketHeaderContentImageAnimated.class) {
            return context.deserialize(object, contentClass);
        }
        // The deep copy leaves the caller's JSON tree unchanged. Removing the animation stops the
        // context from reading that nested object together with the image.
        JsonObject imageObject = object.deepCopy();
        JsonElement animation = imageObject.remove(TicketHeaderAnimationParams.ANIMATION);
        // Reading through the context instead of a new Gson keeps the other registered adapters in
        // effect for the image's own fields.
        TicketHeaderContentImageAnimated content = context.deserialize(imageObject, contentClass);
        // An animation that is absent or is not an object leaves the content without animation
        // params.
        if (animation != null && animation.isJsonObject()) {
            JsonElement animationType = animation.getAsJsonObject().get(TicketHeaderAnimationParams.TYPE);
            // Only a type equal to TYPE_CIRCULAR selects the circular params. A missing type or
            // any other value selects the linear params, so unknown animation types are read as
            // linear.
            Class<? extends TicketHeaderAnimationParams> paramsClass = animationType != null
                    && TicketHeaderAnimationParams.TYPE_CIRCULAR.equals(animationType.getAsString())
                    ? TicketHeaderAnimationParamsCircular.class : TicketHeaderAnimationParamsLinear.class;
            // The cast is needed because context.deserialize is generic and the params class is
            // chosen at runtime.
            content.setAnimationParams((TicketHeaderAnimationParams) context.deserialize(animation, paramsClass));
        }
        return content;
    }
}
