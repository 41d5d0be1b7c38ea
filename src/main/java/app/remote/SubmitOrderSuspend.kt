/*
 * Passes the Order straight to accountApi.createOrder and returns that call's result.
 */
package app.remote

import com.gm.guardian.data.remote.guardian.model.order.Order

suspend fun GuardianRemoteRepository.SubmitOrderSuspend(order: Order) = accountApi.createOrder(order)
