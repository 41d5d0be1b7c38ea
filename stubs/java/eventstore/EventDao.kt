// Stand-in for the APM agent's event store (its generated database code is not served here): the events
// table's access object.
package eventstore

interface EventDao
