/*
 * Copies a raise result's list into the shared controller's players, clearing players when the
 * result is null.
 */
package chatroom.rolldice.usecase

import app.dice.RaiseSicboResult
import game.sicbo.SicBoStore

internal object DiceResultSetter : (RaiseSicboResult?) -> Unit {
    override fun invoke(r: RaiseSicboResult?) {
        SicBoStore.instance.getController().players.value = r?.list
    }
}
