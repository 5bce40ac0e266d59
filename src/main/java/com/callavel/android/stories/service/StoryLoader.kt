/*
 * Turns a JSON document built into the class into a WSStoryResponseModel. Gson, supplied through
 * the Kodein container, does the parsing, and any Exception along the way becomes a null result.
 * The dependency lookup, stream handling and error mapping all happen inside the single public
 * method, so callers hold no state and need no particular call order. The text is a fixed
 * dashboard layout: one story whose cards array lists header categories, personal content, a
 * swiper of linked stories, and several image-only and web-view tiles.
 */
package com.callavel.android.stories.service

import android.content.Context
import com.callavel.android.stories.model.WSStoryResponseModel
import com.google.gson.Gson
import java.io.InputStreamReader
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * Loads the dashboard story bundled with the app: the JSON text held in DASHBOARD_JSON.
 */
class StoryLoader(override val kodein: Kodein) : KodeinAware {

    /**
     * Both properties are resolved by Kodein lazily, on first access rather than at construction.
     * loadStory reads only gson, so a missing Gson binding surfaces on the first loadStory call,
     * while context is never looked up there. That first access happens inside the try block, so
     * a lookup failure reported as an Exception is returned as null instead of being thrown.
     */
    private val context by instance<Context>()
    /**
     * Only this Gson instance decides how the JSON keys reach WSStoryResponseModel. Any adapters
     * or field-naming policy bound in the container therefore change the mapping of keys such as
     * "cJson" or "link_url". A Gson without such settings matches keys to field names exactly and
     * skips keys that have no matching field. When a key is not mapped, its field is left unset
     * but nothing is thrown, so the call still returns a non-null model.
     */
    private val gson by instance<Gson>()

    /**
     * Returns the story parsed from DASHBOARD_JSON, or null on any failure. Gson also returns
     * null, without throwing, when the stream is empty, so null does not always mean an exception
     * occurred. Nothing is cached: each call rereads and reparses the constant, so repeated calls
     * pay the full parse cost and return distinct objects.
     */
    fun loadStory(): WSStoryResponseModel? {
        // The whole read-and-parse sequence sits inside one try, so reading and mapping share the
        // single null fallback below.
        return try {
            // The stream reads the constant's text from memory as UTF-8 bytes; use closes it whether
            // fromJson returns or throws. The InputStreamReader is not closed separately; closing
            // the stream beneath it is enough. No charset is passed to the reader, so the platform
            // default decodes the bytes. On Android that default is UTF-8, the encoding the bytes
            // were written in, which non-ASCII titles such as "Sehenswürdigkeiten" depend on.
            DASHBOARD_JSON.byteInputStream().use { inputStream ->
                gson.fromJson(InputStreamReader(inputStream), WSStoryResponseModel::class.java)
            }
        } catch (e: Exception) {
            // Every Exception is collapsed into this null, so the caller cannot distinguish the
            // causes. These include malformed JSON or a type mismatch (Gson's JsonSyntaxException
            // or JsonIOException) and a failed dependency lookup from the lazy gson property.
            // Errors such as OutOfMemoryError are not Exceptions and still propagate.
            null
        }
    }

    /**
     * Because the companion is private, DASHBOARD_JSON can be seen only inside StoryLoader, and
     * loadStory is its only reader.
     */
    private companion object {
        /**
         * The JSON is held as a compile-time constant joined from string literals. Each trailing
         * "\n" only lays the text out for reading, and the parser skips it as whitespace. The
         * "\\n" inside description puts a backslash and n into the text, which JSON then decodes
         * into a real newline in the parsed string. Each card pairs a "type" with a cJson object
         * whose payload key repeats that type, for example dashSwiper under "dashSwiper".
         * Coordinates are quoted strings. A quoting or comma mistake made while editing does not
         * throw to the caller; loadStory just returns null.
         */
        const val DASHBOARD_JSON = "{\n" +
            "  \"story\": {\n" +
            "    \"id\": \"649fd829-a9cd-47ed-9a52-15e95b273baf\",\n" +
            "    \"type\": \"Dashboard\",\n" +
            "    \"categories\": [\n" +
            "      {\n" +
            "        \"title\": \"Dashboard\",\n" +
            "        \"picto\": \"F001\",\n" +
            "        \"visible\": false\n" +
            "      }\n" +
            "    ],\n" +
            "    \"title\": \"Acme App Dashboard\",\n" +
            "    \"description\": \"App Dashboard for Acme\\n\",\n" +
            "    \"openingTimes\": [],\n" +
            "    \"latitude\": \"47.90571589999999\",\n" +
            "    \"longitude\": \"8.105596399999968\",\n" +
            "    \"imgUrl\": \"toubiz-poi/9aecd45d-2255-4c51-84e7-e4286f855fd9\",\n" +
            "    \"opened\": false,\n" +
            "    \"mainCategories\": [\n" +
            "      {\n" +
            "        \"title\": \"App-Dashboard\",\n" +
            "        \"picto\": \"F001\",\n" +
            "        \"visible\": false\n" +
            "      }\n" +
            "    ],\n" +
            "    \"identityParticipant\": false,\n" +
            "    \"identityIssuer\": false,\n" +
            "    \"cards\": [\n" +
            "      {\n" +
            "        \"type\": \"dashHeader\",\n" +
            "        \"cJson\": {\n" +
            "          \"uuid\": \"af238490-c50d-4f9b-a4dc-04282faf84d4\",\n" +
            "          \"type\": \"dashHeader\",\n" +
            "          \"dashHeader\": {\n" +
            "            \"categories\": [\n" +
            "              {\n" +
            "                \"title\": \"Mittagessen\",\n" +
            "                \"picto\": \"F003\",\n" +
            "                \"visible\": true,\n" +
            "                \"searchKey\": \"c\",\n" +
            "                \"searchValue\": \"Gastronomie\",\n" +
            "                \"imageUrl\": \"https://cdn.example/content-tool/70db0b74-88d3-49ee-befc-968e21955f39_m.jpg\",\n" +
            "                \"settingKey\": null,\n" +
            "                \"hideFacets\": false,\n" +
            "                \"searchParameter\": {\n" +
            "                  \"searchText\": \"Mittag Essen Mittagessen Restaurant noon\",\n" +
            "                  \"category\": \"Gastronomie\",\n" +
            "                  \"subCategory\": null,\n" +
            "                  \"maxLimit\": null,\n" +
            "                  \"advancedFilters\": null,\n" +
            "                  \"freeSearch\": true,\n" +
            "                  \"title\": \"Mittagessen\"\n" +
            "                },\n" +
            "                \"renderViewType\": \"virtualTopStory\"\n" +
            "              },\n" +
            "              {\n" +
            "                \"title\": \"Highlights\",\n" +
            "                \"picto\": \"F028\",\n" +
            "                \"visible\": true,\n" +
            "                \"searchKey\": \"c\",\n" +
            "                \"searchValue\": \"Highlights\",\n" +
            "                \"imageUrl\": \"https://cdn.example/appmobile/acme/highlight.jpg\",\n" +
            "                \"settingKey\": \"highlights\",\n" +
            "                \"hideFacets\": false,\n" +
            "                \"searchParameter\": null,\n" +
            "                \"renderViewType\": null\n" +
            "              },\n" +
            "              {\n" +
            "                \"title\": \"Hochschwarzwald Card\",\n" +
            "                \"picto\": \"FC00\",\n" +
            "                \"visible\": true,\n" +
            "                \"searchKey\": \"c\",\n" +
            "                \"searchValue\": \"Hochschwarzwald Card\",\n" +
            "                \"imageUrl\": \"https://cdn.example/appmobile/acme/card.jpg\",\n" +
            "                \"settingKey\": \"hswcard\",\n" +
            "                \"hideFacets\": false,\n" +
            "                \"searchParameter\": null,\n" +
            "                \"renderViewType\": null\n" +
            "              },\n" +
            "              {\n" +
            "                \"title\": \"Sehenswürdigkeiten\",\n" +
            "                \"picto\": \"F10E\",\n" +
            "                \"visible\": true,\n" +
            "                \"searchKey\": \"c\",\n" +
            "                \"searchValue\": \"Sehenswürdigkeiten\",\n" +
            "                \"imageUrl\": \"https://cdn.example/appmobile/acme/poi.jpg\",\n" +
            "                \"settingKey\": \"sights\",\n" +
            "                \"hideFacets\": false,\n" +
            "                \"searchParameter\": null,\n" +
            "                \"renderViewType\": null\n" +
            "              },\n" +
            "              {\n" +
            "                \"title\": \"Veranstaltungen\",\n" +
            "                \"picto\": \"F117\",\n" +
            "                \"visible\": true,\n" +
            "                \"searchKey\": \"c\",\n" +
            "                \"searchValue\": \"Veranstaltungen\",\n" +
            "                \"imageUrl\": \"https://cdn.example/appmobile/acme/event.jpg\",\n" +
            "                \"settingKey\": \"events\",\n" +
            "                \"hideFacets\": false,\n" +
            "                \"searchParameter\": null,\n" +
            "                \"renderViewType\": null\n" +
            "              },\n" +
            "              {\n" +
            "                \"title\": \"Gastronomie\",\n" +
            "                \"picto\": \"F114\",\n" +
            "                \"visible\": true,\n" +
            "                \"searchKey\": \"c\",\n" +
            "                \"searchValue\": \"Gastronomie\",\n" +
            "                \"imageUrl\": \"https://cdn.example/appmobile/acme/essen.jpg\",\n" +
            "                \"settingKey\": \"food\",\n" +
            "                \"hideFacets\": false,\n" +
            "                \"searchParameter\": null,\n" +
            "                \"renderViewType\": null\n" +
            "              },\n" +
            "              {\n" +
            "                \"title\": \"Familie & Kinder\",\n" +
            "                \"picto\": \"F005\",\n" +
            "                \"visible\": true,\n" +
            "                \"searchKey\": \"c\",\n" +
            "                \"searchValue\": \"Familie & Kind\",\n" +
            "                \"imageUrl\": \"https://cdn.example/appmobile/acme/familie.jpg\",\n" +
            "                \"settingKey\": \"family\",\n" +
            "                \"hideFacets\": false,\n" +
            "                \"searchParameter\": null,\n" +
            "                \"renderViewType\": null\n" +
            "              },\n" +
            "              {\n" +
            "                \"title\": \"Natur\",\n" +
            "                \"picto\": \"F10C\",\n" +
            "                \"visible\": true,\n" +
            "                \"searchKey\": \"c\",\n" +
            "                \"searchValue\": \"Natur\",\n" +
            "                \"imageUrl\": \"https://cdn.example/appmobile/acme/natur.jpg\",\n" +
            "                \"settingKey\": \"outdoor\",\n" +
            "                \"hideFacets\": false,\n" +
            "                \"searchParameter\": null,\n" +
            "                \"renderViewType\": null\n" +
            "              },\n" +
            "              {\n" +
            "                \"title\": \"Sport & Aktivitäten\",\n" +
            "                \"picto\": \"F115\",\n" +
            "                \"visible\": true,\n" +
            "                \"searchKey\": \"c\",\n" +
            "                \"searchValue\": \"Sport & Aktivitäten\",\n" +
            "                \"imageUrl\": \"https://cdn.example/appmobile/acme/sport_s.jpg\",\n" +
            "                \"settingKey\": \"sport_activity\",\n" +
            "                \"hideFacets\": false,\n" +
            "                \"searchParameter\": null,\n" +
            "                \"renderViewType\": null\n" +
            "              },\n" +
            "              {\n" +
            "                \"title\": \"Direktvermarkter\",\n" +
            "                \"picto\": \"F112\",\n" +
            "                \"visible\": true,\n" +
            "                \"searchKey\": \"c\",\n" +
            "                \"searchValue\": \"Direktvermarkter\",\n" +
            "                \"imageUrl\": \"https://cdn.example/appmobile/acme/direktvermarkter.jpg\",\n" +
            "                \"settingKey\": \"market\",\n" +
            "                \"hideFacets\": false,\n" +
            "                \"searchParameter\": null,\n" +
            "                \"renderViewType\": null\n" +
            "              },\n" +
            "              {\n" +
            "                \"title\": \"Aussichtspunkte\",\n" +
            "                \"picto\": \"F006\",\n" +
            "                \"visible\": true,\n" +
            "                \"searchKey\": \"c\",\n" +
            "                \"searchValue\": \"Aussichtspunkte\",\n" +
            "                \"imageUrl\": \"https://cdn.example/appmobile/acme/aussicht.jpg\",\n" +
            "                \"settingKey\": \"outlook\",\n" +
            "                \"hideFacets\": false,\n" +
            "                \"searchParameter\": null,\n" +
            "                \"renderViewType\": null\n" +
            "              },\n" +
            "              {\n" +
            "                \"title\": \"Museen & Kultur\",\n" +
            "                \"picto\": \"F11A\",\n" +
            "                \"visible\": true,\n" +
            "                \"searchKey\": \"c\",\n" +
            "                \"searchValue\": \"Museen & Kultur\",\n" +
            "                \"imageUrl\": \"https://cdn.example/appmobile/acme/museum.jpg\",\n" +
            "                \"settingKey\": \"museum_culture\",\n" +
            "                \"hideFacets\": false,\n" +
            "                \"searchParameter\": null,\n" +
            "                \"renderViewType\": null\n" +
            "              },\n" +
            "              {\n" +
            "                \"title\": \"Rundfahrten & Bergbahnen\",\n" +
            "                \"picto\": \"F10F\",\n" +
            "                \"visible\": true,\n" +
            "                \"searchKey\": \"c\",\n" +
            "                \"searchValue\": \"Rundfahrten & Bergbahnen\",\n" +
            "                \"imageUrl\": \"https://cdn.example/appmobile/acme/rundfahrt.jpg\",\n" +
            "                \"settingKey\": \"trip_mountain_railway\",\n" +
            "                \"hideFacets\": false,\n" +
            "                \"searchParameter\": null,\n" +
            "                \"renderViewType\": null\n" +
            "              },\n" +
            "              {\n" +
            "                \"title\": \"Gastgeber\",\n" +
            "                \"picto\": \"F025\",\n" +
            "                \"visible\": true,\n" +
            "                \"searchKey\": \"c\",\n" +
            "                \"searchValue\": \"Gastgeber\",\n" +
            "                \"imageUrl\": \"https://cdn.example/appmobile/acme/unterkunft.jpg\",\n" +
            "                \"settingKey\": \"accommodation\",\n" +
            "                \"hideFacets\": false,\n" +
            "                \"searchParameter\": null,\n" +
            "                \"renderViewType\": null\n" +
            "              },\n" +
            "              {\n" +
            "                \"title\": \"Schwimmbäder & Seen\",\n" +
            "                \"picto\": \"F053\",\n" +
            "                \"visible\": true,\n" +
            "                \"searchKey\": \"c\",\n" +
            "                \"searchValue\": \"Schwimmbäder & Seen\",\n" +
            "                \"imageUrl\": \"https://cdn.example/appmobile/acme/schwimmen.jpg\",\n" +
            "                \"settingKey\": \"pool_lake\",\n" +
            "                \"hideFacets\": false,\n" +
            "                \"searchParameter\": null,\n" +
            "                \"renderViewType\": null\n" +
            "              },\n" +
            "              {\n" +
            "                \"title\": \"Verleih & Kurse\",\n" +
            "                \"picto\": \"F110\",\n" +
            "                \"visible\": true,\n" +
            "                \"searchKey\": \"c\",\n" +
            "                \"searchValue\": \"Verleih & Kurse\",\n" +
            "                \"imageUrl\": \"https://cdn.example/appmobile/acme/verleih.jpg\",\n" +
            "                \"settingKey\": \"rental_courses\",\n" +
            "                \"hideFacets\": false,\n" +
            "                \"searchParameter\": null,\n" +
            "                \"renderViewType\": null\n" +
            "              },\n" +
            "              {\n" +
            "                \"title\": \"Wellness & Gesundheit\",\n" +
            "                \"picto\": \"F054\",\n" +
            "                \"visible\": true,\n" +
            "                \"searchKey\": \"c\",\n" +
            "                \"searchValue\": \"Wellness & Gesundheit\",\n" +
            "                \"imageUrl\": \"https://cdn.example/appmobile/acme/wellness.jpg\",\n" +
            "                \"settingKey\": \"wellness_health\",\n" +
            "                \"hideFacets\": false,\n" +
            "                \"searchParameter\": null,\n" +
            "                \"renderViewType\": null\n" +
            "              },\n" +
            "              {\n" +
            "                \"title\": \"(Wander)parkplätze\",\n" +
            "                \"picto\": \"F056\",\n" +
            "                \"visible\": true,\n" +
            "                \"searchKey\": \"c\",\n" +
            "                \"searchValue\": \"Wanderparkplätze\",\n" +
            "                \"imageUrl\": \"https://cdn.example/appmobile/acme/parking.jpg\",\n" +
            "                \"settingKey\": \"hiking_parking\",\n" +
            "                \"hideFacets\": false,\n" +
            "                \"searchParameter\": null,\n" +
            "                \"renderViewType\": null\n" +
            "              },\n" +
            "              {\n" +
            "                \"title\": \"Touren\",\n" +
            "                \"picto\": \"F119\",\n" +
            "                \"visible\": true,\n" +
            "                \"searchKey\": \"c\",\n" +
            "                \"searchValue\": \"Tour\",\n" +
            "                \"imageUrl\": \"https://cdn.example/appmobile/acme/tour.jpg\",\n" +
            "                \"settingKey\": \"tours\",\n" +
            "                \"hideFacets\": false,\n" +
            "                \"searchParameter\": null,\n" +
            "                \"renderViewType\": null\n" +
            "              },\n" +
            "              {\n" +
            "                \"title\": \"Einkaufsmöglichkeiten\",\n" +
            "                \"picto\": \"F137\",\n" +
            "                \"visible\": true,\n" +
            "                \"searchKey\": \"c\",\n" +
            "                \"searchValue\": \"Einkaufsmöglichkeiten\",\n" +
            "                \"imageUrl\": \"https://cdn.example/appmobile/acme/shopping.jpg\",\n" +
            "                \"settingKey\": \"shopping\",\n" +
            "                \"hideFacets\": false,\n" +
            "                \"searchParameter\": null,\n" +
            "                \"renderViewType\": null\n" +
            "              },\n" +
            "              {\n" +
            "                \"title\": \"Infrastruktur\",\n" +
            "                \"picto\": \"F01F\",\n" +
            "                \"visible\": true,\n" +
            "                \"searchKey\": \"c\",\n" +
            "                \"searchValue\": \"Infrastruktur\",\n" +
            "                \"imageUrl\": \"https://cdn.example/appmobile/common/infrastructure.jpg\",\n" +
            "                \"settingKey\": \"infrastructure\",\n" +
            "                \"hideFacets\": false,\n" +
            "                \"searchParameter\": null,\n" +
            "                \"renderViewType\": null\n" +
            "              }\n" +
            "            ]\n" +
            "          }\n" +
            "        }\n" +
            "      },\n" +
            "      {\n" +
            "        \"type\": \"dashPersonalContent\",\n" +
            "        \"cJson\": {\n" +
            "          \"uuid\": \"33a6c8f9-4400-4d8a-90f2-b6f0a446a81b\",\n" +
            "          \"type\": \"dashPersonalContent\",\n" +
            "          \"dashPersonalContent\": {\n" +
            "            \"title\": \"Mittagessen\",\n" +
            "            \"subTitle\": \"Gastronomieangebote in der Umgebung\",\n" +
            "            \"searchText\": \"Mittag Essen Mittagessen Restaurant noon\",\n" +
            "            \"category\": \"Gastronomie\",\n" +
            "            \"subcategory\": \"\",\n" +
            "            \"storyType\": \"Poi\",\n" +
            "            \"advancedFilters\": null,\n" +
            "            \"img\": \"https://cdn.example/content-tool/70db0b74-88d3-49ee-befc-968e21955f39_m.jpg\",\n" +
            "            \"narrowImg\": null,\n" +
            "            \"storyUUID\": \"a81f8a9d-209a-491b-a5ca-77c4e92b28ca\",\n" +
            "            \"topStory\": false\n" +
            "          }\n" +
            "        }\n" +
            "      },\n" +
            "      {\n" +
            "        \"type\": \"dashSwiper\",\n" +
            "        \"cJson\": {\n" +
            "          \"uuid\": \"8ae8d0d5-dbcc-4f1b-889a-d7b1aa096dfe\",\n" +
            "          \"type\": \"dashSwiper\",\n" +
            "          \"dashSwiper\": {\n" +
            "            \"stories\": [\n" +
            "              {\n" +
            "                \"id\": \"9eb1d5c9-457a-48bf-8c6d-3b7805661409\",\n" +
            "                \"title\": \"Schnapsmuseum in Alberts Schnapshäusle\",\n" +
            "                \"latitude\": \"47.87022\",\n" +
            "                \"longitude\": \"8.09605\",\n" +
            "                \"imgUrl\": \"toubiz-poi/be13fa81-c24e-4710-a166-1b58d9621751\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Hochschwarzwald Card\",\n" +
            "                    \"picto\": \"FC00\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Direktvermarkter\",\n" +
            "                    \"picto\": \"F112\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Museen & Kultur\",\n" +
            "                    \"picto\": \"F11A\",\n" +
            "                    \"visible\": true\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": true,\n" +
            "                \"identityIssuer\": false,\n" +
            "                \"bookingUrl\": \"https://booking.example/de/partner/schnapsmuseum-in-alberts-schnapshausle-feldberg\"\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"ff757567-d9d7-4e9c-93f7-b0725f394343\",\n" +
            "                \"title\": \"Fundorena\",\n" +
            "                \"latitude\": \"47.861146\",\n" +
            "                \"longitude\": \"8.036842\",\n" +
            "                \"imgUrl\": \"toubiz-poi/de813363-f1db-4cf0-9462-7e2f6a557d75\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Highlights\",\n" +
            "                    \"picto\": \"F028\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Hochschwarzwald Card\",\n" +
            "                    \"picto\": \"FC00\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Sport & Aktivitäten\",\n" +
            "                    \"picto\": \"F115\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Familie & Kind\",\n" +
            "                    \"picto\": \"F005\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": true,\n" +
            "                \"identityIssuer\": false,\n" +
            "                \"bookingUrl\": \"https://booking.example/de/partner/fundorena-feldberg\"\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"793e366f-750a-469f-bca7-54c9bd0c1fb6\",\n" +
            "                \"title\": \"Feldbergbahn\",\n" +
            "                \"latitude\": \"47.862269\",\n" +
            "                \"longitude\": \"8.036284\",\n" +
            "                \"imgUrl\": \"toubiz-poi/85693c18-9864-4df5-94fe-3a7b1b680053\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Highlights\",\n" +
            "                    \"picto\": \"F028\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Hochschwarzwald Card\",\n" +
            "                    \"picto\": \"FC00\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Rundfahrten & Bergbahnen\",\n" +
            "                    \"picto\": \"F10F\",\n" +
            "                    \"visible\": true\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": true,\n" +
            "                \"identityIssuer\": false,\n" +
            "                \"bookingUrl\": \"https://booking.example/de/partner/feldbergbahn-feldberg\"\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"fb5a0c31-66f4-46aa-a586-955f2241189a\",\n" +
            "                \"title\": \"Raclette-Plausch mit Apero und kleiner Wanderung\",\n" +
            "                \"latitude\": \"47.881145\",\n" +
            "                \"longitude\": \"8.3436574\",\n" +
            "                \"imgUrl\": \"toubiz-events/37fcef6a-c7d1-48ff-a64a-b2507b362d8f\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Veranstaltungen\",\n" +
            "                    \"picto\": \"F117\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": false,\n" +
            "                \"identityIssuer\": false,\n" +
            "                \"bookingUrl\": \"https://booking.example/de/partner/acme-hinterzarten\"\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"3b293bb2-1e18-42ee-908b-72aa53134514\",\n" +
            "                \"title\": \"Badische Staatsbrauerei Rothaus\",\n" +
            "                \"latitude\": \"47.79534\",\n" +
            "                \"longitude\": \"8.2446\",\n" +
            "                \"imgUrl\": \"toubiz-poi/646c11da-cbc5-487a-ac0a-1ab532cc0c77\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Highlights\",\n" +
            "                    \"picto\": \"F028\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Hochschwarzwald Card\",\n" +
            "                    \"picto\": \"FC00\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Museen & Kultur\",\n" +
            "                    \"picto\": \"F11A\",\n" +
            "                    \"visible\": true\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": true,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"75100ab1-1d9f-4360-a926-017dc54c28a4\",\n" +
            "                \"title\": \"Bogensportzentrum\",\n" +
            "                \"latitude\": \"47.963146\",\n" +
            "                \"longitude\": \"8.272705\",\n" +
            "                \"imgUrl\": \"toubiz-poi/ade84d00-874a-487e-8eae-b9a7c6b9d4b3\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Highlights\",\n" +
            "                    \"picto\": \"F028\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Hochschwarzwald Card\",\n" +
            "                    \"picto\": \"FC00\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Sport & Aktivitäten\",\n" +
            "                    \"picto\": \"F115\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": true,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"992f2548-4a36-4769-91b8-949021a809c3\",\n" +
            "                \"title\": \"Schwarzwälder Skimuseum\",\n" +
            "                \"latitude\": \"47.898368\",\n" +
            "                \"longitude\": \"8.103986\",\n" +
            "                \"imgUrl\": \"toubiz-poi/f4ecc1ce-6de6-4b95-b8dd-7b6194d9e0a0\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Highlights\",\n" +
            "                    \"picto\": \"F028\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Hochschwarzwald Card\",\n" +
            "                    \"picto\": \"FC00\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Museen & Kultur\",\n" +
            "                    \"picto\": \"F11A\",\n" +
            "                    \"visible\": true\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": true,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"49a6dc0f-fb07-4f8a-becd-a14eb4b57d13\",\n" +
            "                \"title\": \"Zäpfle Heimat der Staatsbrauerei Rothaus\",\n" +
            "                \"latitude\": \"47.79534\",\n" +
            "                \"longitude\": \"8.2446\",\n" +
            "                \"imgUrl\": \"toubiz-poi/029af71a-112d-4a17-8cce-300b33bcd2fe\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Sehenswürdigkeiten\",\n" +
            "                    \"picto\": \"F10E\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Hochschwarzwald Card\",\n" +
            "                    \"picto\": \"FC00\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Museen & Kultur\",\n" +
            "                    \"picto\": \"F11A\",\n" +
            "                    \"visible\": true\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": true,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"cf7342b1-6548-4d6e-a882-c85bce64d4da\",\n" +
            "                \"title\": \"Radon Revital Bad\",\n" +
            "                \"latitude\": \"47.8258\",\n" +
            "                \"longitude\": \"8.06879\",\n" +
            "                \"imgUrl\": \"toubiz-poi/9683a1af-f564-4f27-9b79-f3b542a9d5bb\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Highlights\",\n" +
            "                    \"picto\": \"F028\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Hochschwarzwald Card\",\n" +
            "                    \"picto\": \"FC00\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Wellness & Gesundheit\",\n" +
            "                    \"picto\": \"F054\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Schwimmbäder & Seen\",\n" +
            "                    \"picto\": \"F053\",\n" +
            "                    \"visible\": true\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": true,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"a6eb01f6-e2b6-438d-9064-11ea1aec65ea\",\n" +
            "                \"title\": \"Badeparadies Schwarzwald\",\n" +
            "                \"latitude\": \"47.906631\",\n" +
            "                \"longitude\": \"8.157769\",\n" +
            "                \"imgUrl\": \"toubiz-poi/56ba4033-d94b-4a0b-82ee-bd7a10ce840a\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Highlights\",\n" +
            "                    \"picto\": \"F028\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Hochschwarzwald Card\",\n" +
            "                    \"picto\": \"FC00\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Familie & Kind\",\n" +
            "                    \"picto\": \"F005\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": true,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"a2dfcbfa-7432-491c-b324-bb075bb4c0d0\",\n" +
            "                \"title\": \"Schwarzwaldhaus der Sinne\",\n" +
            "                \"latitude\": \"47.7746\",\n" +
            "                \"longitude\": \"8.2599\",\n" +
            "                \"imgUrl\": \"toubiz-poi/1ba4434b-9f38-415f-b155-5b4c8477aa8b\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Highlights\",\n" +
            "                    \"picto\": \"F028\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Hochschwarzwald Card\",\n" +
            "                    \"picto\": \"FC00\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Museen & Kultur\",\n" +
            "                    \"picto\": \"F11A\",\n" +
            "                    \"visible\": true\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": true,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"e9e3a6e8-e713-4d5c-b6ab-abb5a08d8ef7\",\n" +
            "                \"title\": \"Heimatmuseum Hüsli\",\n" +
            "                \"latitude\": \"47.793946\",\n" +
            "                \"longitude\": \"8.247557\",\n" +
            "                \"imgUrl\": \"toubiz-poi/8182a8e4-5ef2-40df-96d9-7ac598f74b06\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Hochschwarzwald Card\",\n" +
            "                    \"picto\": \"FC00\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Museen & Kultur\",\n" +
            "                    \"picto\": \"F11A\",\n" +
            "                    \"visible\": true\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": true,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"87e921ab-67da-438b-907b-4ee40f1828bd\",\n" +
            "                \"title\": \"Kloster Museum St. Märgen\",\n" +
            "                \"latitude\": \"48.006304\",\n" +
            "                \"longitude\": \"8.092347\",\n" +
            "                \"imgUrl\": \"toubiz-poi/53cfa755-e0d2-40d4-9a4d-6b60fee6164c\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Highlights\",\n" +
            "                    \"picto\": \"F028\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Sehenswürdigkeiten\",\n" +
            "                    \"picto\": \"F10E\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Hochschwarzwald Card\",\n" +
            "                    \"picto\": \"FC00\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Museen & Kultur\",\n" +
            "                    \"picto\": \"F11A\",\n" +
            "                    \"visible\": true\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": true,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"d127b887-77a6-4eec-95e8-edd0b18549ab\",\n" +
            "                \"title\": \"Schneeberglifte Waldau\",\n" +
            "                \"latitude\": \"47.97724\",\n" +
            "                \"longitude\": \"8.17183\",\n" +
            "                \"imgUrl\": \"toubiz-poi/a1ea66a6-728c-446e-a2fb-1d39b2e4074c\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Hochschwarzwald Card\",\n" +
            "                    \"picto\": \"FC00\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Sport & Aktivitäten\",\n" +
            "                    \"picto\": \"F115\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Rundfahrten & Bergbahnen\",\n" +
            "                    \"picto\": \"F10F\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Familie & Kind\",\n" +
            "                    \"picto\": \"F005\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": true,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"a37cf696-0860-48e7-9ad2-5bae79837f34\",\n" +
            "                \"title\": \"Feldbergturm\",\n" +
            "                \"latitude\": \"47.864428\",\n" +
            "                \"longitude\": \"8.023624\",\n" +
            "                \"imgUrl\": \"toubiz-poi/2a36a6a9-305d-47cd-b4f8-1d99a7afdccd\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Highlights\",\n" +
            "                    \"picto\": \"F028\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Sehenswürdigkeiten\",\n" +
            "                    \"picto\": \"F10E\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Hochschwarzwald Card\",\n" +
            "                    \"picto\": \"FC00\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Aussichtspunkte\",\n" +
            "                    \"picto\": \"F006\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": true,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"cd49c742-c87b-465c-9a41-dbb50bf1f8b4\",\n" +
            "                \"title\": \"Dom St. Blasius\",\n" +
            "                \"latitude\": \"47.759984\",\n" +
            "                \"longitude\": \"8.129658\",\n" +
            "                \"imgUrl\": \"toubiz-poi/965ee7f0-24e0-48bd-8507-0ee94a2ca3f1\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Highlights\",\n" +
            "                    \"picto\": \"F028\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Sehenswürdigkeiten\",\n" +
            "                    \"picto\": \"F10E\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Hochschwarzwald Card\",\n" +
            "                    \"picto\": \"FC00\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": true,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"b8b37989-86fd-4f35-bcb2-3af4190e800a\",\n" +
            "                \"title\": \"Skizentrum Muster\",\n" +
            "                \"latitude\": \"47.906299\",\n" +
            "                \"longitude\": \"8.083732\",\n" +
            "                \"imgUrl\": \"toubiz-poi/36d8ce8d-9488-404f-903f-6f5978831aaa\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Hochschwarzwald Card\",\n" +
            "                    \"picto\": \"FC00\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Sport & Aktivitäten\",\n" +
            "                    \"picto\": \"F115\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Rundfahrten & Bergbahnen\",\n" +
            "                    \"picto\": \"F10F\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Familie & Kind\",\n" +
            "                    \"picto\": \"F005\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": true,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"5b4f5390-771b-44de-9466-7dfe282c388f\",\n" +
            "                \"title\": \"Hasenhorn Coaster\",\n" +
            "                \"latitude\": \"47.828834\",\n" +
            "                \"longitude\": \"7.947979\",\n" +
            "                \"imgUrl\": \"toubiz-poi/ca5ddbe1-849b-4487-98ab-0c7b84d7d119\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Highlights\",\n" +
            "                    \"picto\": \"F028\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Sehenswürdigkeiten\",\n" +
            "                    \"picto\": \"F10E\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Hochschwarzwald Card\",\n" +
            "                    \"picto\": \"FC00\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Sport & Aktivitäten\",\n" +
            "                    \"picto\": \"F115\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": true,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"7259bfb2-0155-44e2-99ed-ea3bc80b549f\",\n" +
            "                \"title\": \"Liftverbund Feldberg\",\n" +
            "                \"latitude\": \"47.865191\",\n" +
            "                \"longitude\": \"8.024955\",\n" +
            "                \"imgUrl\": \"toubiz-poi/6c253e03-d906-43e0-95b6-2c9ca6564d13\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Hochschwarzwald Card\",\n" +
            "                    \"picto\": \"FC00\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Sport & Aktivitäten\",\n" +
            "                    \"picto\": \"F115\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Rundfahrten & Bergbahnen\",\n" +
            "                    \"picto\": \"F10F\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Familie & Kind\",\n" +
            "                    \"picto\": \"F005\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": true,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"8df22457-07f5-4359-9762-bb2b64fcafe8\",\n" +
            "                \"title\": \"Haus der Natur\",\n" +
            "                \"latitude\": \"47.860196\",\n" +
            "                \"longitude\": \"8.034782\",\n" +
            "                \"imgUrl\": \"toubiz-poi/324927e6-a4d0-4119-9c6a-c9afee9a0f99\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Highlights\",\n" +
            "                    \"picto\": \"F028\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Sehenswürdigkeiten\",\n" +
            "                    \"picto\": \"F10E\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Hochschwarzwald Card\",\n" +
            "                    \"picto\": \"FC00\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Familie & Kind\",\n" +
            "                    \"picto\": \"F005\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Museen & Kultur\",\n" +
            "                    \"picto\": \"F11A\",\n" +
            "                    \"visible\": true\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": true,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"2a1a9b65-523c-4e53-a7a1-57c9279c1274\",\n" +
            "                \"title\": \"Schwarzwälder Schinkenmuseum\",\n" +
            "                \"latitude\": \"47.864474\",\n" +
            "                \"longitude\": \"8.022144\",\n" +
            "                \"imgUrl\": \"toubiz-poi/58f800b8-c7b1-46e0-b990-0672afb53e2b\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Museen & Kultur\",\n" +
            "                    \"picto\": \"F11A\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Hochschwarzwald Card\",\n" +
            "                    \"picto\": \"FC00\",\n" +
            "                    \"visible\": true\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": true,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"4452324d-8672-4e5d-bcf0-0ad8c53683eb\",\n" +
            "                \"title\": \"EUROPA-PARK - Freizeitpark und Erlebnis-Resort\",\n" +
            "                \"latitude\": \"48.26448\",\n" +
            "                \"longitude\": \"7.719598\",\n" +
            "                \"imgUrl\": \"toubiz-poi/df95ce87-7f62-4141-899a-f81c582dac12\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Highlights\",\n" +
            "                    \"picto\": \"F028\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Sehenswürdigkeiten\",\n" +
            "                    \"picto\": \"F10E\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Familie & Kind\",\n" +
            "                    \"picto\": \"F005\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": false,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"50f2a200-37ce-4007-a308-b1ccac50ee9b\",\n" +
            "                \"title\": \"Spass-Park Hochschwarzwald - Schwarzwaldmarkt\",\n" +
            "                \"latitude\": \"47.820462\",\n" +
            "                \"longitude\": \"8.175109\",\n" +
            "                \"imgUrl\": \"toubiz-poi/15dafbe4-abd4-4d7e-a2cf-c302c1c7a4f0\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Highlights\",\n" +
            "                    \"picto\": \"F028\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Sehenswürdigkeiten\",\n" +
            "                    \"picto\": \"F10E\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Hochschwarzwald Card\",\n" +
            "                    \"picto\": \"FC00\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Familie & Kind\",\n" +
            "                    \"picto\": \"F005\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": true,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"937107cf-f767-4872-b586-47a82fecfb5a\",\n" +
            "                \"title\": \"GlasManufaktur Hofgut Sternen\",\n" +
            "                \"latitude\": \"47.916306\",\n" +
            "                \"longitude\": \"8.073024\",\n" +
            "                \"imgUrl\": \"toubiz-poi/22037efd-1afa-4fac-bc76-bcf801b2c62c\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Highlights\",\n" +
            "                    \"picto\": \"F028\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Hochschwarzwald Card\",\n" +
            "                    \"picto\": \"FC00\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Museen & Kultur\",\n" +
            "                    \"picto\": \"F11A\",\n" +
            "                    \"visible\": true\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": true,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"475f5ec7-d680-48f9-9ad2-23379c50cb83\",\n" +
            "                \"title\": \"Rodelbus Saig\",\n" +
            "                \"latitude\": \"47.897571\",\n" +
            "                \"longitude\": \"8.159497\",\n" +
            "                \"imgUrl\": \"toubiz-poi/d42c1076-7b5b-45ab-aacb-9d06ff775fe8\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Hochschwarzwald Card\",\n" +
            "                    \"picto\": \"FC00\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Sport & Aktivitäten\",\n" +
            "                    \"picto\": \"F115\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": true,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"5b9bed5a-098e-443f-835c-d84f7e5540f7\",\n" +
            "                \"title\": \"Barockkirche St. Peter\",\n" +
            "                \"latitude\": \"48.01626\",\n" +
            "                \"longitude\": \"8.03166\",\n" +
            "                \"imgUrl\": \"toubiz-poi/834c687c-56e5-43a0-8b10-7ecfbc204d1f\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Highlights\",\n" +
            "                    \"picto\": \"F028\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Sehenswürdigkeiten\",\n" +
            "                    \"picto\": \"F10E\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Museen & Kultur\",\n" +
            "                    \"picto\": \"F11A\",\n" +
            "                    \"visible\": true\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": false,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"1c94219f-41a2-4756-a003-97410738f2da\",\n" +
            "                \"title\": \"Rokokobibliothek St. Peter\",\n" +
            "                \"latitude\": \"48.01999\",\n" +
            "                \"longitude\": \"8.033066\",\n" +
            "                \"imgUrl\": \"toubiz-poi/74df6644-74e6-482b-b0a3-0a83e40920e6\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Sehenswürdigkeiten\",\n" +
            "                    \"picto\": \"F10E\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Museen & Kultur\",\n" +
            "                    \"picto\": \"F11A\",\n" +
            "                    \"visible\": true\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": false,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"e2e988e2-7041-4f86-a474-654a313cfe79\",\n" +
            "                \"title\": \"Naturschutzgebiet Feldberg\",\n" +
            "                \"latitude\": \"47.858865\",\n" +
            "                \"longitude\": \"8.037044\",\n" +
            "                \"imgUrl\": \"toubiz-poi/81399f4d-7295-4d1f-996b-82f3e2e512b8\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Naturschutzgebiet\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Highlights\",\n" +
            "                    \"picto\": \"F028\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Natur\",\n" +
            "                    \"picto\": \"F10C\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": false,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"c9557544-a132-40f0-9284-d2eb0fcc5487\",\n" +
            "                \"title\": \"Klosterkirche Mariä Himmelfahrt\",\n" +
            "                \"latitude\": \"48.00628\",\n" +
            "                \"longitude\": \"8.091907\",\n" +
            "                \"imgUrl\": \"toubiz-poi/6b385189-cc33-48dd-bb72-e810ed56e1a7\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Sehenswürdigkeiten\",\n" +
            "                    \"picto\": \"F10E\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Museen & Kultur\",\n" +
            "                    \"picto\": \"F11A\",\n" +
            "                    \"visible\": true\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": false,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"359d4726-0dc9-47db-a1a5-80cfe7fc9458\",\n" +
            "                \"title\": \"Historischer Stadtkern Löffingen\",\n" +
            "                \"latitude\": \"47.883983\",\n" +
            "                \"longitude\": \"8.343917\",\n" +
            "                \"imgUrl\": \"toubiz-poi/8bf2a8b7-9bb9-4d42-94e9-d6dce42a8cd2\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Sehenswürdigkeiten\",\n" +
            "                    \"picto\": \"F10E\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Museen & Kultur\",\n" +
            "                    \"picto\": \"F11A\",\n" +
            "                    \"visible\": true\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": false,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"5a091b80-d0f5-4d6b-aa6c-39ba7fcb76e9\",\n" +
            "                \"title\": \"Hochfirstschanze\",\n" +
            "                \"latitude\": \"47.90441\",\n" +
            "                \"longitude\": \"8.21657\",\n" +
            "                \"imgUrl\": \"toubiz-poi/6fe1fb39-da81-457e-859c-37c9f3905eb5\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Highlights\",\n" +
            "                    \"picto\": \"F028\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Sehenswürdigkeiten\",\n" +
            "                    \"picto\": \"F10E\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": false,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"83c68e45-eec9-456a-a9a3-98560070f11a\",\n" +
            "                \"title\": \"Adler-Skistadion\",\n" +
            "                \"latitude\": \"47.899167\",\n" +
            "                \"longitude\": \"8.110833\",\n" +
            "                \"imgUrl\": \"toubiz-poi/ca254f6a-ec62-4e2c-acbd-d5a0dc25f5d1\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Sehenswürdigkeiten\",\n" +
            "                    \"picto\": \"F10E\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": false,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"c7d675fc-a87b-42ed-b036-098b46a220d4\",\n" +
            "                \"title\": \"Mathisleweiher\",\n" +
            "                \"latitude\": \"47.90623\",\n" +
            "                \"longitude\": \"8.10500999999995\",\n" +
            "                \"imgUrl\": \"outdooractive/9499f0b7-036b-40fc-8bf3-37ed23e0e561\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Tour\",\n" +
            "                    \"picto\": \"F119\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Highlights\",\n" +
            "                    \"picto\": \"F028\",\n" +
            "                    \"visible\": true\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": false,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"5b500834-8b87-4eab-aedf-c2d717166bb7\",\n" +
            "                \"title\": \"Top 5 Familienausflugsziele für grüne Winter\",\n" +
            "                \"latitude\": \"47.90696399999999\",\n" +
            "                \"longitude\": \"8.159151000000065\",\n" +
            "                \"imgUrl\": \"content-tool/19a25597-4470-4997-9357-3a0fe7d4dff0\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Top-Liste\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": false,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"ade0997d-4978-4af4-af97-05e61ec0820b\",\n" +
            "                \"title\": \"Thurnerspur Nachtloipe\",\n" +
            "                \"latitude\": \"47.96992799999998\",\n" +
            "                \"longitude\": \"8.122727\",\n" +
            "                \"imgUrl\": \"outdooractive/8aac6596-9c21-4b09-916f-ef1716d216e9\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Sport & Aktivitäten\",\n" +
            "                    \"picto\": \"F115\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Tour\",\n" +
            "                    \"picto\": \"F119\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": false,\n" +
            "                \"identityIssuer\": false\n" +
            "              },\n" +
            "              {\n" +
            "                \"id\": \"bb4cf916-133a-4787-9383-fec3a455176b\",\n" +
            "                \"title\": \"Oberzartener Loipe\",\n" +
            "                \"latitude\": \"47.90587399999998\",\n" +
            "                \"longitude\": \"8.103792\",\n" +
            "                \"imgUrl\": \"outdooractive/9c33b2cb-022a-49f2-8398-53a09c9e618b\",\n" +
            "                \"opened\": false,\n" +
            "                \"mainCategories\": [\n" +
            "                  {\n" +
            "                    \"title\": \"Sport & Aktivitäten\",\n" +
            "                    \"picto\": \"F115\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Tour\",\n" +
            "                    \"picto\": \"F119\",\n" +
            "                    \"visible\": true\n" +
            "                  },\n" +
            "                  {\n" +
            "                    \"title\": \"Premium\",\n" +
            "                    \"picto\": \"F001\",\n" +
            "                    \"visible\": false\n" +
            "                  }\n" +
            "                ],\n" +
            "                \"identityParticipant\": false,\n" +
            "                \"identityIssuer\": false\n" +
            "              }\n" +
            "            ]\n" +
            "          }\n" +
            "        }\n" +
            "      },\n" +
            "      {\n" +
            "        \"type\": \"dashWeather\",\n" +
            "        \"cJson\": {\n" +
            "          \"image\": \"content-tool/558ab34d-76b1-4269-8ce8-eae990286c87\",\n" +
            "          \"dashWeather\": {\n" +
            "            \"image\": \"content-tool/558ab34d-76b1-4269-8ce8-eae990286c87\"\n" +
            "          },\n" +
            "          \"type\": \"dashWeather\",\n" +
            "          \"uuid\": \"dc49c5f6-1446-47e9-a215-58250cf80eb2\"\n" +
            "        }\n" +
            "      },\n" +
            "      {\n" +
            "        \"type\": \"dashSnowReport\",\n" +
            "        \"cJson\": {\n" +
            "          \"image\": \"content-tool/558ab34d-76b1-4269-8ce8-eae990286c87\",\n" +
            "          \"dashSnowReport\": {\n" +
            "            \"image\": \"content-tool/558ab34d-76b1-4269-8ce8-eae990286c87\"\n" +
            "          },\n" +
            "          \"type\": \"dashSnowReport\",\n" +
            "          \"uuid\": \"dc49c5f6-1446-47e9-a215-58250cf80eb2\"\n" +
            "        }\n" +
            "      },\n" +
            "      {\n" +
            "        \"type\": \"dashEvents\",\n" +
            "        \"cJson\": {\n" +
            "          \"image\": \"content-tool/7ae85156-182c-45b6-9969-55d288f54465\",\n" +
            "          \"dashEvents\": {\n" +
            "            \"image\": \"content-tool/7ae85156-182c-45b6-9969-55d288f54465\",\n" +
            "            \"subtitle\": \"\",\n" +
            "            \"title\": \"\"\n" +
            "          },\n" +
            "          \"type\": \"dashEvents\",\n" +
            "          \"uuid\": \"9db890f8-fc2c-4416-9f9c-a165213cdc58\"\n" +
            "        }\n" +
            "      },\n" +
            "      {\n" +
            "        \"type\": \"dashAccommodation\",\n" +
            "        \"cJson\": {\n" +
            "          \"image\": \"content-tool/eb6318b4-0c45-4a20-930c-d6c317001727\",\n" +
            "          \"dashAccommodation\": {\n" +
            "            \"image\": \"content-tool/eb6318b4-0c45-4a20-930c-d6c317001727\"\n" +
            "          },\n" +
            "          \"type\": \"dashAccommodation\",\n" +
            "          \"uuid\": \"cf666e9c-debc-41a7-9ae0-aa5e87c4ea19\"\n" +
            "        }\n" +
            "      },\n" +
            "      {\n" +
            "        \"type\": \"dashWebview\",\n" +
            "        \"cJson\": {\n" +
            "          \"image\": \"toubiz-poi/74b7fa6b-5d5f-487e-a8b5-8dc1032d939f\",\n" +
            "          \"dashWebview\": {\n" +
            "            \"image\": \"toubiz-poi/74b7fa6b-5d5f-487e-a8b5-8dc1032d939f\",\n" +
            "            \"subtitle\": \"Weitere Informationen\",\n" +
            "            \"link_url\": \"https://parking.example/\",\n" +
            "            \"title\": \"Freie Parkplätze am Feldberg\",\n" +
            "            \"source_url\": \"https://parking.example/\"\n" +
            "          },\n" +
            "          \"type\": \"dashWebview\",\n" +
            "          \"uuid\": \"ae514e4f-24f5-4706-a1d4-a621e4a41eab\"\n" +
            "        }\n" +
            "      }\n" +
            "    ],\n" +
            "    \"availableOptionsAndSlots\": []\n" +
            "  }\n" +
            "}"
    }
}
