/*
 * Stand-in for the servers that the app's HTTP clients call, which can't be had here: the liveness
 * back end (PureLiveAPI), the issuer service (IssuerAPI) and the feedback and transaction-history
 * service (FeedbackApi, TransactionHistoryApi). It serves the paths those interfaces name on
 * localhost, keeps in memory what it is sent and answers from it. It has one language, so `lang`
 * is ignored. It analyses no faces: an analysis is FINISHED at once, with SUCCESS when its source
 * media are in its folder, else DECLINED. The issuer issues a requested credential at once.
 *
 * Start it with `mvn -q compile exec:java` (port 8080, or `-Dexec.args=<port>`).
 */
package com.jaldavel.digitalvault.stub

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class StandInServer(port: Int = 0) {
    /** A reply with this HTTP code and an error body. */
    class Failure(val code: Int, message: String) : Exception(message)

    class Call(
        val method: String,
        val query: Map<String, String>,
        val headers: com.sun.net.httpserver.Headers,
        val body: ByteArray,
    ) {
        fun json(): Map<String, Any?> = readMap(body, "a JSON body is required")

        /** The form-data parts by name: file name and content. */
        fun parts(): Map<String, Pair<String?, ByteArray>> {
            val boundary = headers.getFirst("Content-Type")?.substringAfter("boundary=", "")
                ?.takeIf { it.isNotEmpty() } ?: throw Failure(400, "a multipart body is required")
            return String(body, Charsets.ISO_8859_1).split("--$boundary").drop(1)
                .filter { !it.startsWith("--") }
                .associate { raw ->
                    val head = raw.substringBefore("\r\n\r\n")
                    val name = Regex("""\bname="([^"]*)"""").find(head)?.groupValues?.get(1) ?: ""
                    val file = Regex("""\bfilename="([^"]*)"""").find(head)?.groupValues?.get(1)
                    val content = raw.substringAfter("\r\n\r\n").removeSuffix("\r\n")
                    name to (file to content.toByteArray(Charsets.ISO_8859_1))
                }
        }
    }

    private class Route(val method: String, val path: Regex, val handle: (Call, List<String>) -> Any?)

    private val gson = Gson()
    private val server =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val port: Int get() = server.address.port

    /** The A/B configuration, as JSON, that api/ab-testings-configs serves. */
    @Volatile var abFlags: String = "{}"

    private val users = HashMap<String, String>()
    private val tokens = HashMap<String, String>()
    val events = ArrayList<Any?>()
    private val folders = LinkedHashMap<String, MutableMap<String, Any?>>()
    private val analyses = LinkedHashMap<String, Map<String, Any?>>()
    val feedback = ArrayList<Map<String, Any?>>()
    private val credentialRequests = LinkedHashMap<String, Map<String, Any?>>()
    private val presentationRequests = ArrayList<Map<String, Any?>>()
    private val transactions = ArrayList<Map<String, Any?>>()

    private val routes = listOf(
        Route("POST", Regex("api/authorize/auth")) { call, _ ->
            @Suppress("UNCHECKED_CAST")
            val credentials = call.json()["credentials"] as? Map<String, Any?>
            val email = credentials?.get("email") as? String
            val password = credentials?.get("password") as? String
            if (email == null || password == null) throw Failure(400, "email and password are required")
            if (users.getOrPut(email) { password } != password) throw Failure(401, "wrong password")
            issueToken()
        },
        Route("POST", Regex("api/authorize/refresh")) { call, _ ->
            val token = call.headers.getFirst("X-Forensic-Access-Token")
            if (token == null || tokens[token] != call.json()["expire_token"]) {
                throw Failure(401, "unknown token")
            }
            tokens.remove(token)
            issueToken()
        },
        Route("POST", Regex("api/event_sessions")) { call, _ ->
            events.addAll(call.json()["events"] as? List<*> ?: throw Failure(400, "events are required"))
            null
        },
        Route("GET", Regex("api/ab-testings-configs")) { _, _ -> JsonParser.parseString(abFlags) },
        Route("POST", Regex("api/folders")) { call, _ ->
            val payload = payload(call)
            val id = UUID.randomUUID().toString()
            folders[id] = linkedMapOf(
                "folder_id" to id, "time_created" to now(), "time_updated" to now(),
                "meta_data" to payload["folder:meta_data"], "media" to ArrayList<Map<String, Any?>>(),
            )
            mapOf("folder_id" to id)
        },
        Route("GET", Regex("api/folders/([^/]+)")) { _, ids -> folder(ids[0]) },
        Route("DELETE", Regex("api/folders/([^/]+)")) { _, ids ->
            folder(ids[0])
            folders.remove(ids[0])
            analyses.values.removeAll { it["folder_id"] == ids[0] }
            null
        },
        Route("GET", Regex("api/folders/([^/]+)/media")) { _, ids -> media(folder(ids[0])) },
        Route("POST", Regex("api/folders/([^/]+)/media")) { call, ids ->
            val folder = folder(ids[0])
            val payload = payload(call)
            val added = call.parts().filterKeys { it != "payload" }.values.map { (file, content) ->
                linkedMapOf(
                    "media_id" to UUID.randomUUID().toString(), "time_created" to now(),
                    "original_name" to file, "media_type" to payload["type"],
                    "tags" to (payload["media:tags"] as? Map<*, *>)?.get(file),
                    "meta_data" to (payload["media:meta_data"] as? Map<*, *>)?.get(file),
                    "size" to content.size,
                )
            }
            media(folder).addAll(added)
            folder["time_updated"] = now()
            added
        },
        Route("POST", Regex("api/folders/([^/]+)/analyses")) { call, ids ->
            val folder = folder(ids[0])
            val requested = call.json()["analyses"] as? List<*> ?: throw Failure(400, "analyses are required")
            requested.map { request ->
                request as Map<*, *>
                val sourceIds = request["source_media"] as? List<*>
                val source = media(folder).filter { sourceIds == null || it["media_id"] in sourceIds }
                val found = source.isNotEmpty() && (sourceIds == null || source.size == sourceIds.size)
                val resolution = if (found) "SUCCESS" else "DECLINED"
                val id = UUID.randomUUID().toString()
                mapOf(
                    "analyse_id" to id, "folder_id" to ids[0], "type" to request["type"],
                    "state" to "FINISHED", "time_created" to now(), "time_updated" to now(),
                    "resolution" to resolution, "resolution_status" to resolution,
                    "meta_data" to request["meta_data"], "source_media" to source,
                ).also { analyses[id] = it }
            }
        },
        Route("GET", Regex("api/folders/([^/]+)/analyses")) { _, ids ->
            folder(ids[0])
            analyses.values.filter { it["folder_id"] == ids[0] }
        },
        Route("GET", Regex("api/analyses/([^/]+)")) { _, ids ->
            analyses[ids[0]] ?: throw Failure(404, "no analysis ${ids[0]}")
        },
        Route("POST", Regex("api/v1/happiness-meter/feedback")) { call, _ ->
            signedIn(call)
            val entry = call.json()
            val rating = (entry["rating"] as? Number)?.toInt()
            if (rating == null || rating !in 1..5) {
                mapOf("success" to false, "message" to "rating must be 1 to 5", "code" to 400)
            } else {
                feedback.add(entry)
                record("FEEDBACK", feedback.size)
                mapOf("success" to true, "message" to "feedback ${feedback.size} saved", "code" to 200)
            }
        },
        Route("POST", Regex("api/v1/transaction-history")) { call, _ ->
            signedIn(call)
            val filter = call.json()
            val found = transactions.filter { matches(it, filter) }
            val size = (filter["size"] as? Number)?.toInt() ?: found.size
            val page = (filter["page"] as? Number)?.toInt() ?: 0
            mapOf("transactions" to found.drop(page * size).take(size), "total" to found.size)
        },
        Route("GET", Regex("api/v1/transaction-history/stats")) { call, _ ->
            signedIn(call)
            val found = transactions.filter { matches(it, call.query) }
            mapOf("counts" to found.groupingBy { it["type"] }.eachCount(), "total" to found.size)
        },
        Route("GET", Regex("v1.0/report/report-credentials-groupedBy-documentType")) { call, _ ->
            sorted(credentialRequests.values.groupBy { it["documentTypeId"] }.map { (type, requests) ->
                mapOf("documentTypeId" to type, "partnerIds" to requests.map { it["partnerId"] }.distinct())
            }, call.query)
        },
        Route("GET", Regex("v2/report/report-credentials-groupedBy-partners")) { call, _ ->
            val q = call.query
            val partner = q["partnerId"] ?: q["issuerId"]
            sorted(credentialRequests.values.groupBy { it["partnerId"] }.map { (id, requests) ->
                mapOf(
                    "partnerId" to id, "partnerName" to requests.last()["partnerName"],
                    "documentTypeIds" to requests.map { it["documentTypeId"] }.distinct(),
                )
            }.filter { report ->
                (partner == null || report["partnerId"] == partner) &&
                    (q["credentialTypeId"] == null ||
                        (report["documentTypeIds"] as List<*>).contains(q["credentialTypeId"]!!.toLong())) &&
                    (q["filter"] == null ||
                        (report["partnerName"] as? String).orEmpty().contains(q["filter"]!!, true))
            }, q)
        },
        Route("GET", Regex("v1.0/credential-requests/([^/]+)/credential-id")) { _, ids ->
            credentialRequest(ids[0]).filterKeys { it in listOf("credentialRequestId", "credentialId", "status") }
        },
        Route("POST", Regex("v2/partners/([^/]+)/credentialTypes/([^/]+)/queryparameters")) { _, ids ->
            mapOf(
                "partnerId" to ids[0], "docId" to ids[1].toLong(),
                "parameters" to requestsFor(ids[0], ids[1])
                    .flatMap { (it["parameters"] as? Map<*, *>).orEmpty().keys }.distinct(),
            )
        },
        Route("GET", Regex("v2/partners/([^/]+)/credentialTypes/([^/]+)/requested-parameters")) { _, ids ->
            lastRequestFor(ids[0], ids[1])["parameters"]
        },
        Route("POST", Regex("v3/credential-requests")) { call, _ ->
            val body = call.json()
            requestCredential(
                body["partnerId"] as? String, body["partnerName"] as? String,
                body["documentTypeId"] ?: call.query["requestedDocId"], body["parameters"],
                "requestUUID" to call.query["requestUUID"],
            ).filterKeys { it == "credentialRequestId" || it == "status" }
        },
        Route("GET", Regex("v3/credential-requests/prefetch")) { call, _ ->
            lastRequestFor(call.query["issuerId"], call.query["docTypeId"])
        },
        Route("POST", Regex("v1.0/credential-requests/multi-issuer-request")) { call, _ ->
            val body = call.json()
            val partners = body["partnerIds"] as? List<*> ?: throw Failure(400, "partnerIds are required")
            mapOf("credentialRequestIds" to partners.map { partner ->
                val name = credentialRequests.values.lastOrNull { it["partnerId"] == partner }?.get("partnerName")
                requestCredential(
                    partner as? String, name as? String, call.query["requestedDocId"], body["parameters"],
                )["credentialRequestId"]
            })
        },
        Route("GET", Regex("v1.0/credential-requests/prefetch/multi-issuer-document-type")) { call, _ ->
            val type = call.query["credentialDocumentTypeId"]?.toLong()
                ?: throw Failure(400, "credentialDocumentTypeId is required")
            mapOf(
                "documentTypeId" to type,
                "credentialRequests" to credentialRequests.values.filter { it["documentTypeId"] == type },
            )
        },
        Route("GET", Regex("v1.0/partners/([^/]+)/credentialTypes/([^/]+)/primary-docs")) { _, ids ->
            mapOf(
                "partnerId" to ids[0],
                "primaryDocIds" to credentialRequests.values.filter { it["partnerId"] == ids[0] }
                    .map { it["documentTypeId"] }.distinct().filter { it != ids[1].toLong() },
            )
        },
        Route("PUT", Regex("v1.0/presentation-requests/request-predefined-requested-doc")) { call, _ ->
            val instance = call.query["reqDocInstanceId"]?.toLong()
                ?: throw Failure(400, "reqDocInstanceId is required")
            mapOf(
                "presentationRequestId" to presentationRequests.size + 1L,
                "reqDocInstanceId" to instance, "requestUUID" to call.query["requestUUID"],
            ).also {
                presentationRequests.add(it)
                record("PRESENTATION_REQUEST", it["presentationRequestId"])
            }
        },
        Route("PUT", Regex("v1.0/credential-requests/([^/]+)/request-new-version")) { call, ids ->
            val previous = credentialRequest(ids[0])
            requestCredential(
                previous["partnerId"] as String?, previous["partnerName"] as String?,
                previous["documentTypeId"], previous["parameters"],
                "previousVersionId" to ids[0],
                "presentationRequestId" to call.query["presentationRequestId"],
                "requestUUID" to call.query["requestUUID"],
            )
        },
    )

    init {
        server.createContext("/") { exchange -> answer(exchange) }
    }

    fun start(): StandInServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.trim('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to
                URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        val call = Call(exchange.requestMethod, query, exchange.requestHeaders, exchange.requestBody.readBytes())
        val (code, reply) = try {
            val route = routes.firstOrNull { it.method == call.method && it.path.matches(path) }
                ?: throw Failure(404, "no ${call.method} $path")
            200 to route.handle(call, route.path.matchEntire(path)!!.groupValues.drop(1))
        } catch (failure: Failure) {
            failure.code to mapOf("error_code" to failure.code, "error_message" to failure.message)
        } catch (error: RuntimeException) {
            400 to mapOf("error_code" to 400, "error_message" to error.toString())
        }
        val bytes = gson.toJson(reply).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun now() = System.currentTimeMillis() / 1000.0

    private fun issueToken(): Map<String, String> {
        val access = UUID.randomUUID().toString()
        val expire = UUID.randomUUID().toString()
        tokens[access] = expire
        return mapOf("access_token" to access, "expire_token" to expire)
    }

    private fun payload(call: Call) =
        readMap(call.parts()["payload"]?.second ?: ByteArray(0), "a payload part is required")

    private fun folder(id: String) = folders[id] ?: throw Failure(404, "no folder $id")

    @Suppress("UNCHECKED_CAST")
    private fun media(folder: Map<String, Any?>) = folder["media"] as MutableList<Map<String, Any?>>

    private fun signedIn(call: Call) {
        if (call.headers.getFirst("X-UP-AccessToken").isNullOrBlank() ||
            call.headers.getFirst("Authorization").isNullOrBlank()) {
            throw Failure(401, "X-UP-AccessToken and Authorization are required")
        }
    }

    private fun text(value: Any?): String =
        if (value is Number && value.toDouble() % 1 == 0.0) value.toLong().toString() else value.toString()

    /** A transaction matches when each filter entry but paging names one of its fields' values. */
    private fun matches(transaction: Map<String, Any?>, filter: Map<String, Any?>) =
        filter.filterKeys { it != "page" && it != "size" }
            .all { (key, value) -> text(transaction[key]) == text(value) }

    private fun record(type: String, reference: Any?) {
        transactions.add(mapOf(
            "id" to transactions.size + 1, "type" to type, "reference" to reference,
            "time" to System.currentTimeMillis(),
        ))
    }

    /** Sorts by the field that `sort` names (PartnerName: partnerName), descending when order=desc. */
    private fun sorted(list: List<Map<String, Any?>>, query: Map<String, String>): List<Map<String, Any?>> {
        val key = query["sort"]?.replaceFirstChar { it.lowercase() } ?: return list
        val ascending = list.sortedBy { text(it[key]) }
        return if (query["order"] == "desc") ascending.reversed() else ascending
    }

    private fun credentialRequest(id: String) =
        credentialRequests[id] ?: throw Failure(404, "no credential request $id")

    private fun requestsFor(partner: String?, type: String?) = credentialRequests.values
        .filter { it["partnerId"] == partner && text(it["documentTypeId"]) == type }

    private fun lastRequestFor(partner: String?, type: String?) = requestsFor(partner, type).lastOrNull()
        ?: throw Failure(404, "no credential request for $partner and $type")

    private fun requestCredential(
        partner: String?, name: String?, type: Any?, parameters: Any?, vararg extra: Pair<String, Any?>,
    ): Map<String, Any?> {
        if (partner == null || type == null) throw Failure(400, "partnerId and documentTypeId are required")
        val id = (credentialRequests.size + 1).toString()
        return mapOf(
            "credentialRequestId" to id, "partnerId" to partner, "partnerName" to name,
            "documentTypeId" to text(type).toLong(), "parameters" to parameters,
            "status" to "ISSUED", "credentialId" to "credential-$id", *extra,
        ).also {
            credentialRequests[id] = it
            record("CREDENTIAL_REQUEST", id)
        }
    }
}

/** The JSON object in [json], or a 400 reply with [missing] when there is none. */
@Suppress("UNCHECKED_CAST")
private fun readMap(json: ByteArray, missing: String): Map<String, Any?> =
    Gson().fromJson(String(json, Charsets.UTF_8), Map::class.java) as Map<String, Any?>?
        ?: throw StandInServer.Failure(400, missing)

fun main(args: Array<String>) {
    val server = StandInServer(args.firstOrNull()?.toInt() ?: 8080).start()
    println("Stand-in server on http://localhost:${server.port}/")
}
