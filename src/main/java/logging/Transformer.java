/*
 * Maps one argument of type Obj to a result of type Subj.
 */
package logging;

public interface Transformer<Obj, Subj> {
  Subj transform(Obj arg);

}
